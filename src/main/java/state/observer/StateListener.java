package state.observer;

/** defines a class that will listen to a state object of type StateT. */
public interface StateListener<StateT> {
  /**
   * callback when state object is updated.
   *
   * @param updatedState a new updated state object.
   */
  void onStateUpdate(StateT updatedState);
}
