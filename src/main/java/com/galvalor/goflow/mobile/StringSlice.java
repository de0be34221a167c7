/*
 * List proxy for native strings. It is used for the allowed languages of an Environment and the
 * attachments of a MsgIn. add appends, get reads by long index, and length counts, all in native
 * code on the slice behind refnum.
 */
package com.galvalor.goflow.mobile;

public final class StringSlice implements go.Seq.Proxy {
    static {
        Mobile.touch();
    }
    
    /**
     * What size sets up is decided natively, so check length() after construction instead of
     * assuming zero.
     */
    public StringSlice(long size) {
        this.refnum = __NewStringSlice(size);
        go.Seq.trackGoRef(refnum, this);
    }
    
    private static native int __NewStringSlice(long size);
    
    StringSlice(int refnum) { this.refnum = refnum; go.Seq.trackGoRef(refnum, this); }
    
    private final int refnum;
    
    @Override public final int incRefnum() {
        go.Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    public native void add(String i);
    
    /**
     * Valid indexes run from 0 to length() minus one. For a length of 2, call get(0) and get(1).
     */
    public native String get(long i);
    
    public native long length();
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof StringSlice)) {
            return false;
        }
        StringSlice that = (StringSlice)o;
        
        return true;
    }
    
    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {});
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("StringSlice").append("{");
        return b.append("}").toString();
    }
}
