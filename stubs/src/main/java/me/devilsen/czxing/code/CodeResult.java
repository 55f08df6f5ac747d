// Stand-in for czxing's me.devilsen.czxing.code.CodeResult (czxing is served by no registry).
package me.devilsen.czxing.code;

public class CodeResult {
    private final String text;

    public CodeResult(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
