/*
 * Keeps the current loading state, starting from the first one, and advances it by delegating to
 * that state.
 */
package com.syrivel.atouch.infrastructure.android.launch;

/**
 * Holds the current {@link ApplicationLoadingState} and moves it forward.
 */
public class ApplicationLoadingContext implements ApplicationLoadingState {

    private ApplicationLoadingState state = ApplicationLoadingState.NOTHING_IS_LOADED_YET;

    /**
     * Calls the {@link ApplicationLoadingState#proceedToNextStep} method on this context state.<br/>
     * @param strategyToExecuteWhileSwitchingState
     *     point out the strategy to execute while switching the state from this method.
     * @return returns the application loading state.
     */
    @Override
    public ApplicationLoadingState proceedToNextStep(Strategy strategyToExecuteWhileSwitchingState) {
        // The assignment happens only after the state returns, so if the strategy throws, the
        // stored state stays unchanged; at the last state the stored value no longer changes.
        return this.state = state.proceedToNextStep(strategyToExecuteWhileSwitchingState);
    }
}
