/*
 * Captures the module, goal, resource and stage selected in a journey view as four Gson-mapped
 * Strings, with a toString that names each by its JSON-style label.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public final class IlluminateJourney {
    @SerializedName("visible_module_txt")
    public String visibleModule;

    @SerializedName("selected_goal_txt")
    public String selectedGoal;

    @SerializedName("selected_resource_txt")
    public String selectedResource;

    @SerializedName("selected_stage_txt")
    public String selectedStage;

    @Override
    public String toString()  {
        // Each value is quoted, so an unset field reads as selectedGoalTxt='null'.
        return "IlluminateJourney{" +
                "visibleModuleTxt='" + visibleModule + '\'' +
                ", selectedGoalTxt='" + selectedGoal + '\'' +
                ", selectedResourceTxt='" + selectedResource + '\'' +
                ", selectedStageTxt='" + selectedStage + '\'' +
                '}';
    }
}
