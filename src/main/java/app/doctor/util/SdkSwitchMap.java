/*
 * Maps ordinals of g_2 to small case numbers for switch statements.
 */
package app.doctor.util;

// Ordinal lookup table for switches over com.dalvitro.mobile_sdk.doctor_app.g_2.
public abstract class SdkSwitchMap {
    public static final int[] $SwitchMap$com$dalvitro$mobile_sdk$doctor_app$g_2;

    static {
        // Sized by the g_2 values() count. Ordinals 0 and 1 map to 1 and 2. Any other slot stays
        // 0.
        int[] states = new int[com.dalvitro.mobile_sdk.doctor_app.g_2.values().length];
        try {
            states[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            states[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$dalvitro$mobile_sdk$doctor_app$g_2 = states;
    }
}
