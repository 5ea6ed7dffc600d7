/*
 * Names the UTF-8 charset as one shared string constant.
 */
package com.pelvania.constants;

public interface ConstantsCharset {
    String UTF_8 = "utf-8";
}
