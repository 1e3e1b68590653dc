/*
 * Deprecated AttributeStore whose reads, writes, removals and clearing each lock on the store
 * instance, so only one thread at a time touches the values. An AttributeException from the parent
 * is swallowed, after which getValue and removeValue return null and putValue does nothing;
 * clearValues lets any exception through.
 */
package com.velnovel.singular.mobile.sdk;

@Deprecated
public class SyncAttributeStore extends AttributeStore
{
    public SyncAttributeStore()
    {
    }

    public SyncAttributeStore(Chain parent)
    {
        super(parent);
    }

    @Override
    public synchronized Object getValue(String name)
    {
        try
        {
            return super.getValue(name);
        }
        catch (AttributeException e) {
        }
        return null;
    }

    @Override
    public synchronized Object removeValue(String name)
    {
        try {
            return super.removeValue(name);
        } catch (AttributeException e) {
        }
        return null;
    }

    @Override
    public synchronized void putValue(String name, Object value)
    {
        try {
            super.putValue(name, value);
        } catch (AttributeException e) {
        }
    }

    @Override
    public synchronized void clearValues()
    {
        super.clearValues();
    }
}
