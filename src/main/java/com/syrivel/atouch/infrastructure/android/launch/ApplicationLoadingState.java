/*
 * Models application loading as three singleton states in a fixed chain. Each is an anonymous
 * implementation that either runs the supplied strategy and names its successor or, for the last
 * one, ignores the strategy and returns itself. Callers hold the current state, as
 * ApplicationLoadingContext does, and replace it with each call's result. Example: from the first
 * state, a call with strategy A runs A and yields the middle state; a call with B runs B and
 * yields the final state; any later call runs nothing.
 */
package com.syrivel.atouch.infrastructure.android.launch;

/**
 * States of the application loading, forming a one-way chain from {@code NOTHING_IS_LOADED_YET}
 * to {@code SPLASHSCREENS_ARE_LOADED_AND_INITIALIZATION_TASKS_ARE_DONE}.<br/>
 *
 * {@link ApplicationLoadingContext} keeps the current state and moves it forward.
 * This is useful to know if something is already done (data retrieval for example), and avoid to do it again.
 */
public interface ApplicationLoadingState {

    /** Initial state: nothing is loaded yet. */
    ApplicationLoadingState NOTHING_IS_LOADED_YET =
        new ApplicationLoadingState() {

            /**
             * When moving to another state, a strategy pattern is used in order to be able to execute specific initialization behavior while switching the state.
             * @param strategyToExecuteWhileSwitchingState point out the strategy to execute while switching the state from this method.
             */
            @Override
            public ApplicationLoadingState proceedToNextStep(Strategy strategyToExecuteWhileSwitchingState) {
                // The strategy runs before the next state is returned, so an exception from it
                // leaves the caller without a new state.
                strategyToExecuteWhileSwitchingState.execute();
                return ApplicationLoadingState.SPLASHSCREENS_ARE_LOADED_OR_INITIALIZATION_TASKS_ARE_DONE;
            }
        };

    /** The splashscreens are loaded, or the initialization tasks are done. */
    ApplicationLoadingState SPLASHSCREENS_ARE_LOADED_OR_INITIALIZATION_TASKS_ARE_DONE =
        new ApplicationLoadingState() {

            /**
             * When moving to another state, a strategy pattern is used in order to be able to execute specific initialization behavior while switching the state.
             * @param strategyToExecuteWhileSwitchingState point out the strategy to execute while switching the state from this method.
             */
            public ApplicationLoadingState proceedToNextStep(Strategy strategyToExecuteWhileSwitchingState) {
                strategyToExecuteWhileSwitchingState.execute();
                return ApplicationLoadingState.SPLASHSCREENS_ARE_LOADED_AND_INITIALIZATION_TASKS_ARE_DONE;
            }
        };

    /**
     * The splashscreens are loaded, and every initialization tasks are done.
     */
    ApplicationLoadingState SPLASHSCREENS_ARE_LOADED_AND_INITIALIZATION_TASKS_ARE_DONE =
        new ApplicationLoadingState() {

            /**
             * This is the ending state: no strategy is executed and this state is always returned.
             */
            @Override
            public ApplicationLoadingState proceedToNextStep(Strategy nextStepStartUpStrategy) {
                // Returning this makes repeated calls harmless: once loading is finished, no
                // strategy is ever executed again.
                return this;
            }
        };

    /**
     * Callback for the work done during a transition; it takes and returns nothing, so any result
     * must be kept by the implementation.
     */
    public interface Strategy {
        public void execute();
    }

    /**
     * Switches to the next state, executing the given strategy just before changing the state.<br/>
     * The state machine is one-way and never goes backward.
     * @param strategyToExecuteWhileSwitchingState point out the strategy to execute while switching the state from this method.
     * @return the next state of the system
     */
    ApplicationLoadingState proceedToNextStep(Strategy strategyToExecuteWhileSwitchingState);
}
