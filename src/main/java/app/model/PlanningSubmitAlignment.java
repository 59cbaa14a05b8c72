package app.model;

/**
 * Model POJO for holding an alignment.
 */
public final class PlanningSubmitAlignment {
    @l9.c_2("alignment_txt")
    public String alignmentTxt;

    /**
     * A null alignmentTxt prints as 'null'.
     */
    @Override
    public String toString() {
        return "CxnPlanningSubmitAlignment{"
                + "alignmentTxt='" + alignmentTxt + '\''
                + '}';
    }
}
