/*
 * layoutRichText creates one per tagged character; fields left unset stay 0.
 */
package com.ralrimex.tools;

// 1文字分の$指定と%指定の値とその文字位置。
class StyleSpan{
     int sizeValue;
     int styleValue;

     int sizeIndex;
     int styleIndex;
 }
