/*
 * Proxy built from two strings that native code turns into one object. Mobile.newManualTrigger
 * takes it together with an Environment and a Contact.
 */
package com.galvalor.goflow.mobile;

public final class FlowReference implements go.Seq.Proxy {
    static {
        Mobile.touch();
    }
    
    /**
     * Both strings go to __NewFlowReference in the order given and are not stored on the Java
     * side. Only the returned refnum is kept.
     */
    public FlowReference(String u, String n) {
        this.refnum = __NewFlowReference(u, n);
        go.Seq.trackGoRef(refnum, this);
    }
    
    private static native int __NewFlowReference(String u, String n);
    
    FlowReference(int refnum) { this.refnum = refnum; go.Seq.trackGoRef(refnum, this); }
    
    private final int refnum;
    
    @Override public final int incRefnum() {
        go.Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof FlowReference)) {
            return false;
        }
        FlowReference that = (FlowReference)o;
        
        return true;
    }
    
    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {});
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("FlowReference").append("{");
        return b.append("}").toString();
    }
}
