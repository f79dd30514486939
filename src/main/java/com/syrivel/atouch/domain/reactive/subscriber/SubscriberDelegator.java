/*
 * Forwards all three callbacks to a wrapped subscriber, so a subclass overrides only the ones it
 * changes, as MergedStream does with onComplete.
 */
package com.syrivel.atouch.domain.reactive.subscriber;

public abstract class SubscriberDelegator<T> implements Subscriber<T> {

    private final Subscriber<T> delegateSubscriber;

    protected SubscriberDelegator(Subscriber<T> delegateSubscriber) {
        this.delegateSubscriber = delegateSubscriber;
    }

    @Override
    public void onException(Exception e) {
        delegateSubscriber.onException(e);
    }

    @Override
    public void onComplete() {
        delegateSubscriber.onComplete();
    }

    @Override
    public void next(T t) {
        delegateSubscriber.next(t);
    }
}
