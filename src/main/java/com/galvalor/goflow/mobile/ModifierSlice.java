/*
 * List proxy for native modifiers. add appends a Modifier, get reads one by long index, and length
 * gives the count. All work happens in native code on the slice identified by refnum.
 */
package com.galvalor.goflow.mobile;

public final class ModifierSlice implements go.Seq.Proxy {
    static {
        Mobile.touch();
    }
    
    /**
     * The meaning of size is set by native code, so use length() to learn how many entries are
     * actually present.
     */
    public ModifierSlice(long size) {
        this.refnum = __NewModifierSlice(size);
        go.Seq.trackGoRef(refnum, this);
    }
    
    private static native int __NewModifierSlice(long size);
    
    ModifierSlice(int refnum) { this.refnum = refnum; go.Seq.trackGoRef(refnum, this); }
    
    private final int refnum;
    
    @Override public final int incRefnum() {
        go.Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    public native void add(Modifier i);
    
    /**
     * To walk every entry, loop from 0 to length() minus one. For example, a length of 2 means
     * get(0) and get(1).
     */
    public native Modifier get(long i);
    
    public native long length();
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof ModifierSlice)) {
            return false;
        }
        ModifierSlice that = (ModifierSlice)o;
        
        return true;
    }
    
    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {});
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("ModifierSlice").append("{");
        return b.append("}").toString();
    }
}
