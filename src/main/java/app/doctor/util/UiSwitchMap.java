package app.doctor.util;

// Ordinal lookup table for switches in the doctor UI; the stored table is built from doctor_app.g_2.
public abstract class UiSwitchMap {
    public static final int[] $SwitchMap$com$dalvitro$mobile_sdk$doctor_app$ui$g_2;

    static {
        // Same scheme as SdkSwitchMap: ordinals 0 and 1 get labels 1 and 2. Any other ordinal
        // stays 0, which matches no case.
        int[] uiStates = new int[com.dalvitro.mobile_sdk.doctor_app.ui.g_2.values().length];
        try {
            uiStates[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            uiStates[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        int[] states = new int[com.dalvitro.mobile_sdk.doctor_app.g_2.values().length];
        try {
            states[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            states[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$dalvitro$mobile_sdk$doctor_app$ui$g_2 = states;
    }
}
