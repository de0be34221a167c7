/*
 * Proxy for a native hint, returned by Wait.hint(). Its only accessor returns a type string from
 * native code.
 */
package com.galvalor.goflow.mobile;

public final class Hint implements go.Seq.Proxy {
    static {
        Mobile.touch();
    }
    
    /**
     * Package-private, so only this package or native code can wrap an existing refnum in a Hint.
     */
    Hint(int refnum) { this.refnum = refnum; go.Seq.trackGoRef(refnum, this); }
    
    public Hint() {
        this.refnum = __New();
        go.Seq.trackGoRef(refnum, this);
    }
    
    private static native int __New();
    
    private final int refnum;
    
    @Override public final int incRefnum() {
        go.Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    /**
     * Each call asks native code for the type string again, because nothing is cached in this
     * class.
     */
    public native String type();
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof Hint)) {
            return false;
        }
        Hint that = (Hint)o;
        
        return true;
    }
    
    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {});
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("Hint").append("{");
        return b.append("}").toString();
    }
}
