package app.model;

/**
 * Holds one nullable statusTxt; no fixed set of values is enforced.
 */
public final class CxnPlanningSubmitStatus {

    @l9.c_2("status_txt")
    public String statusTxt;


    @Override
    public String toString() {
        return "CxnPlanningSubmitStatus{" +
                "statusTxt='" + statusTxt + '\'' +
                '}';
    }
}
