package widget.listener;

/** listener to listen to number value changes */
public interface ValueChangeListener {
  /** listener for value change */
  void valueChanged(Number oldValue, Number newValue);
}
