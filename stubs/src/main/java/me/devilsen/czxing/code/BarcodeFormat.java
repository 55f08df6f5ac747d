// Stand-in for czxing's me.devilsen.czxing.code.BarcodeFormat (czxing is served by no registry).
package me.devilsen.czxing.code;

public enum BarcodeFormat {
    QR_CODE, OTHER
}
