package cn.uc.gamesdk.info;

/** Stand-in for the UC game SDK's paid order, handed to the pay callback. */
public class OrderInfo {
}
