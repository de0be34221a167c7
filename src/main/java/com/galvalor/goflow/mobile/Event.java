/*
 * Read-only proxy for a native event. It exposes the event's type and payload as strings, and each
 * accessor call goes to native code, with nothing cached here.
 */
package com.galvalor.goflow.mobile;

public final class Event implements go.Seq.Proxy {
    static {
        Mobile.touch();
    }
    
    /**
     * The package-private constructor wraps an existing refnum and registers it with trackGoRef,
     * without creating a new native object.
     */
    Event(int refnum) { this.refnum = refnum; go.Seq.trackGoRef(refnum, this); }
    
    public Event() {
        this.refnum = __New();
        go.Seq.trackGoRef(refnum, this);
    }
    
    private static native int __New();
    
    private final int refnum;
    
    @Override public final int incRefnum() {
        go.Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    public native String type();
    
    /**
     * The payload comes back as an opaque String. This class does not parse it.
     */
    public native String payload();
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof Event)) {
            return false;
        }
        Event that = (Event)o;
        
        return true;
    }
    
    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {});
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("Event").append("{");
        return b.append("}").toString();
    }
}
