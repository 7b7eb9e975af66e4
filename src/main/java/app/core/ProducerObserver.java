/*
 * On subscribe, stores the subscription on the source and builds a Consumer2 from that downstream,
 * a BaseRecord(8) and the compat source's mapper. Only then does it start the compat subscription,
 * so the consumer is in place first; errors go to compat.
 */
package app.core;

public final class ProducerObserver extends ViewFinder {
    public final Publisher source;

    public ProducerObserver(Publisher source) {
        this.source = source;
    }

    @Override
    public final void onSubscribe(TrustCircleDao s) {
        source.subscriber = s;

        Publisher producer = source;
        TrustCircleDao downstream = source.subscriber;
        BaseRecord proxy = new BaseRecord(8);
        source.consumer = new Consumer2(
                downstream,
                proxy,
                ((CompatSource) source.compat).mapper);

        ((CompatSource) producer.compat).subscribe();
    }

    @Override
    public final void onError(Throwable e) {
        ((CompatSource) source.compat).onError(e);
    }
}
