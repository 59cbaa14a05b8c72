package widget.listener;

/** listener to listen to a final number value */
public interface FinalValueListener {
    /** listener for final value */
    void finalValue(Number oldValue, Number newValue);
}
