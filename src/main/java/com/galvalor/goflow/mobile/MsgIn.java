/*
 * Proxy for a native incoming message built from a urn, text and a StringSlice of attachments.
 * text() and attachments() read those values back from native code. Mobile.newMsgResume combines a
 * MsgIn with an Environment and a Contact into a Resume.
 */
package com.galvalor.goflow.mobile;

public final class MsgIn implements go.Seq.Proxy {
    static {
        Mobile.touch();
    }
    
    /**
     * attachments is handed over as a StringSlice proxy, which is built beforehand with
     * StringSlice.add.
     */
    public MsgIn(String urn, String text, StringSlice attachments) {
        this.refnum = __NewMsgIn(urn, text, attachments);
        go.Seq.trackGoRef(refnum, this);
    }
    
    private static native int __NewMsgIn(String urn, String text, StringSlice attachments);
    
    MsgIn(int refnum) { this.refnum = refnum; go.Seq.trackGoRef(refnum, this); }
    
    private final int refnum;
    
    @Override public final int incRefnum() {
        go.Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    public native String text();
    
    /**
     * Returns a StringSlice proxy. Walk it with length() and get(long).
     */
    public native StringSlice attachments();
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof MsgIn)) {
            return false;
        }
        MsgIn that = (MsgIn)o;
        
        return true;
    }
    
    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {});
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("MsgIn").append("{");
        return b.append("}").toString();
    }
}
