/*
 * Proxy for a native modifier, read through its type and payload strings. Modifiers can be read
 * out of the ModifierSlice that Sprint.modifiers() returns.
 */
package com.galvalor.goflow.mobile;

public final class Modifier implements go.Seq.Proxy {
    static {
        Mobile.touch();
    }
    
    Modifier(int refnum) { this.refnum = refnum; go.Seq.trackGoRef(refnum, this); }
    
    /**
     * The no-argument constructor asks native code for a new object through __New. It then
     * registers the returned refnum with trackGoRef.
     */
    public Modifier() {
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
     * Each call returns the payload as an opaque String fetched from native code.
     */
    public native String payload();
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof Modifier)) {
            return false;
        }
        Modifier that = (Modifier)o;
        
        return true;
    }
    
    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {});
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("Modifier").append("{");
        return b.append("}").toString();
    }
}
