/*
 * Callback through which the native ad loaders report a click, always passing the string
 * "adclicked".
 */
package lanvitec;

public interface AdClickListener {
    public void setAdClick(String adclicked);
}
