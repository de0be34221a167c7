/*
 * Proxy for a native sprint that exposes its output as two slices: events() returns an EventSlice
 * and modifiers() returns a ModifierSlice. Each slice is walked with length() and get(long).
 */
package com.galvalor.goflow.mobile;

public final class Sprint implements go.Seq.Proxy {
    static {
        Mobile.touch();
    }
    
    Sprint(int refnum) { this.refnum = refnum; go.Seq.trackGoRef(refnum, this); }
    
    public Sprint() {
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
     * Every call goes to native code and returns a proxy over the event slice. With a length of 3,
     * read get(0) through get(2).
     */
    public native EventSlice events();
    
    public native ModifierSlice modifiers();
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof Sprint)) {
            return false;
        }
        Sprint that = (Sprint)o;
        
        return true;
    }
    
    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {});
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("Sprint").append("{");
        return b.append("}").toString();
    }
}
