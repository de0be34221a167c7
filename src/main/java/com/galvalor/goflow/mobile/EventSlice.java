/*
 * List proxy for native events. add appends an Event, get reads one by long index, and length
 * gives the count. Every operation runs in native code on the slice behind refnum.
 */
package com.galvalor.goflow.mobile;

public final class EventSlice implements go.Seq.Proxy {
    static {
        Mobile.touch();
    }
    
    /**
     * What size sets up is decided natively, so read length() rather than assuming the slice
     * starts empty.
     */
    public EventSlice(long size) {
        this.refnum = __NewEventSlice(size);
        go.Seq.trackGoRef(refnum, this);
    }
    
    private static native int __NewEventSlice(long size);
    
    EventSlice(int refnum) { this.refnum = refnum; go.Seq.trackGoRef(refnum, this); }
    
    private final int refnum;
    
    @Override public final int incRefnum() {
        go.Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    public native void add(Event i);
    
    /**
     * The index is a long to match length(). For a length of 3, the valid calls are get(0), get(1)
     * and get(2).
     */
    public native Event get(long i);
    
    public native long length();
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof EventSlice)) {
            return false;
        }
        EventSlice that = (EventSlice)o;
        
        return true;
    }
    
    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {});
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("EventSlice").append("{");
        return b.append("}").toString();
    }
}
