package cn.uc.gamesdk;

/**
 * Stand-in for the UC game SDK: the float button could not be created. The stand-in never throws it.
 */
public class UCFloatButtonCreateException extends Exception {
}
