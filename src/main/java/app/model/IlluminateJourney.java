package app.model;

import app.json.JsonKey;

/**
 * Four nullable text fields, all starting null. The toString labels add the Txt suffix that the
 * field names drop.
 */
@SuppressWarnings("unused")
public final class IlluminateJourney {
    @JsonKey("visible_module_txt")
    public String visibleModule;

    @JsonKey("selected_goal_txt")
    public String selectedGoal;

    @JsonKey("selected_resource_txt")
    public String selectedResource;

    @JsonKey("selected_stage_txt")
    public String selectedStage;

    @Override
    public String toString()  {
        return "IlluminateJourney{" +
                "visibleModuleTxt='" + visibleModule + '\'' +
                ", selectedGoalTxt='" + selectedGoal + '\'' +
                ", selectedResourceTxt='" + selectedResource + '\'' +
                ", selectedStageTxt='" + selectedStage + '\'' +
                '}';
    }
}
