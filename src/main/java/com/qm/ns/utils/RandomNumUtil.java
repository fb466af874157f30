/*
 * Draws a random value from 0 to 9999 whose four decimal digits, leading zeros included, are all
 * different, redrawing until one qualifies.
 */
package com.qm.ns.utils;

import java.util.Arrays;
import java.util.Random;

/**
 * 获取随机数工具类
 *
 */
public class RandomNumUtil {

	/**
	 * 获取随机数
	 * 
	 * @return
	 */
	public static int getRandomNum() {
		Random ran = new Random();
		while(true){
			int r = ran.nextInt(10000);
			int num = r;
			int[] res = new int[4];

			// Takes the low four digits, so 305 yields 5, 0, 3, 0 and is rejected for its two
			// zeros.
			for (int i = 0; i < res.length; i++) {
				int temp = num % 10;
				res[i] = temp;
				num = num / 10;
			}

			// Sorting puts equal digits next to each other, so one pass over neighbours finds any
			// repeat.
			Arrays.sort(res);
			boolean flag = false;
			for (int i = 1; i < res.length; i++) {
				if (res[i - 1] == res[i]) {
					flag = true;
					break;
				}
			}
			if (!flag) {
				return r;
			}
		}
	}

}
