// Stand-in for an ad-measurement SDK's kind of creative.
package unnamed;

public enum CreativeType {
    HTML, JAVASCRIPT
}
