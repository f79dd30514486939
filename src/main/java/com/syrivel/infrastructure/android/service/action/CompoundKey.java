/*
 * A hash key pairing a strongly held name with a weakly held sender, used by NotificationCenter to
 * index observer lists. The hash is fixed at construction from both parts, so it stays stable
 * after the sender is collected. Equality then needs an equal name and the identical, still-live
 * sender object.
 */
package com.syrivel.infrastructure.android.service.action;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public class CompoundKey extends WeakReference {
    private Object name;
    private int hashCode;

    public CompoundKey(Object aName, Object sender) {
        super(sender);
        this.name = aName;
        // Both arguments must be non-null; the hashes are summed, so hashes of 7 and 5 give 12.
        this.hashCode = aName.hashCode() + sender.hashCode();
    }

    /**
     * Passing a queue lets the owner find keys whose sender was collected and remove them from its
     * map.
     */
    public CompoundKey(Object aName, Object sender, ReferenceQueue<CompoundKey> aQueue){
        super(sender, aQueue);
        this.name = aName;
        this.hashCode = aName.hashCode() + sender.hashCode();
    }

    public Object name() {
        return name;
    }

    public int hashCode() {
        return this.hashCode;
    }

    /**
     * Once a key's sender has been cleared, it equals only itself, so lookups with new keys can no
     * longer reach it.
     */
    public boolean equals(Object anObject){
        if (this == anObject)
            return true;
        CompoundKey key = (CompoundKey) anObject;
        if (!(this.name == key.name || (this.name != null && this.name
                .equals(key.name))))
            return false;
        Object object = this.get();
        if (object == null || object != key.get())
            return false;
        return true;
    }

    public String toString(){
        return "[CompoundKey:" + this.name() + ":" + this.get() + "]";
    }
}
