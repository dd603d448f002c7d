package cn.uc.gamesdk;

/** Stand-in for the UC game SDK's exception when its float button cannot be made. */
public class UCFloatButtonCreateException extends Exception {
}
