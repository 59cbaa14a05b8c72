/*
 * Describes one form interaction as three strings (its type, the question text and the field
 * name), read by Gson and printed by toString.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public final class FormInteractionInfo {
    @SerializedName("interaction_type_txt")
    public String interactionType;

    @SerializedName("question_txt")
    public String question;

    @SerializedName("field_name_txt")
    public String fieldName;

    @Override
    public String toString() {
        // Each value is wrapped in single quotes, so an empty string shows as '' and null shows as
        // 'null'.
        return new StringBuilder()
                .append("FormInteractionInfo{")
                .append("interactionTypeTxt='").append(interactionType).append('\'')
                .append(", questionTxt='").append(question).append('\'')
                .append(", fieldNameTxt='").append(fieldName).append('\'')
                .append('}')
                .toString();
    }
}
