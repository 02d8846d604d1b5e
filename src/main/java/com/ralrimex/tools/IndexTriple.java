/*
 * Plain holder for three package-visible int values, with no behavior.
 */
package com.ralrimex.tools;

class IndexTriple{
    int first;
    int second;
    int third;
}
