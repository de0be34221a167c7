/*
 * Proxy with no accessors for a native trigger. Mobile.newManualTrigger builds one from an
 * Environment, a Contact and a FlowReference, and Engine.newSession takes it as an argument.
 */
package com.galvalor.goflow.mobile;

public final class Trigger implements go.Seq.Proxy {
    static {
        Mobile.touch();
    }
    
    Trigger(int refnum) { this.refnum = refnum; go.Seq.trackGoRef(refnum, this); }
    
    /**
     * __New creates a native trigger from no inputs. Mobile.newManualTrigger is the factory that
     * takes those three inputs.
     */
    public Trigger() {
        this.refnum = __New();
        go.Seq.trackGoRef(refnum, this);
    }
    
    private static native int __New();
    
    private final int refnum;
    
    @Override public final int incRefnum() {
        go.Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof Trigger)) {
            return false;
        }
        Trigger that = (Trigger)o;
        
        return true;
    }
    
    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {});
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("Trigger").append("{");
        return b.append("}").toString();
    }
}
