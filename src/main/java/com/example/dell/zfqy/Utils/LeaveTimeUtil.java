/*
 * Computes leave duration in milliseconds between two datetime strings, given morning and
 * afternoon work windows, a weekend mode for Saturday and for Sunday, a holiday list and a list of
 * extra working days. calculateTimeHour counts calendar days with daysBetween, then clips each
 * day's range and hands it to oneDay, summing the results. oneDay checks holidays, then applies
 * the weekend mode from isWeekend, then overlaps the range with the two windows. Window lengths
 * come from calculateAPm and hourToMillis, datetimes are parsed by strDateToMillis, and
 * formatHours renders a total as hours.
 */
package com.example.dell.zfqy.Utils;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 *
 *  计算请假时长
 *
 */
public class LeaveTimeUtil {

	/**
	 * 毫秒转换，1天多少毫秒
	 */
	private static final long DAY = 1000 * 60 * 60 * 24;

	/**
	 * 计算两个时间的时长
	 *
	 * @param amStart
	 *            上午上班时间
	 * @param amEnd
	 *            上午下班时间
	 * @param pmStart
	 *            下午上班时间
	 * @param pmEnd
	 *            下午下班时间
	 * @param saturdayType
	 *            周六计算方式：1按正常工作日计算；2只计算上午；3仅特殊工作日按正常计算；4只计算下午；其他不计算
	 */
	public static long calculateTimeHour(String startTime, String endTime, String amStart, String amEnd, String pmStart,
										 String pmEnd, int saturdayType, int sundayType, List<String> specialDate, List<String> specialDateWork) throws Exception {

		// 开始时间，结束时间转换
		long startSec = strDateToMillis(startTime);
		long endSec = strDateToMillis(endTime);

		// Takes the first ten characters as the date, so both inputs need a zero-padded yyyy-MM-dd
		// prefix.
		String startDate = startTime.substring(0, 10);
		String endDate = endTime.substring(0, 10);

		// 算出上午和下午的时长
		long am = calculateAPm(amStart, amEnd);
		// Window lengths in ms, e.g. 14:00 to 18:30 gives 16,200,000.
		long pm = calculateAPm(pmStart, pmEnd);
		// 算出相差天数
		int day = daysBetween(endDate, startDate);

		// A negative count means the end date is before the start date.
		if (day < 0) {
			// 开始时间大于结束时间
			return 0;
		}

		// 同一天时间计算
		if (day == 0) {
			return oneDay(amStart, amEnd, pmStart, pmEnd, saturdayType, sundayType, specialDate, specialDateWork, startSec, endSec, startDate, endDate, am, pm);
		}
		// 跨天的情况下，需要计算开始时间和结束时间所在天的时长，加上中间天数的时长
		else {
			long second = 0;
			// The first day runs from the real start to the afternoon end, the last day from the
			// morning start to the real end, and the days in between cover both windows in full.
			for (int k = 0; k <= day; k++) {
				// 当天日期
				String ddays = addDay(startDate, k);
				long dayStartSec;
				long dayEndSec;
				// 开始的一天，开始时间计算到下班
				if (k == 0) {
					dayStartSec = startSec;
					dayEndSec = strDateToMillis(ddays + " " + pmEnd);
				}
				// 最后一天，开始时间设置为上班，结束时间不变
				else if (k == day) {
					dayStartSec = strDateToMillis(ddays + " " + amStart);
					dayEndSec = endSec;
				}
				// 中间的天，开始时间设置为上班，结束时间为下班
				else {
					dayStartSec = strDateToMillis(ddays + " " + amStart);
					dayEndSec = strDateToMillis(ddays + " " + pmEnd);
				}
				// The same date is passed as both start and end date, so all four boundaries land
				// on that day.
				second += oneDay(amStart, amEnd, pmStart, pmEnd, saturdayType, sundayType, specialDate, specialDateWork, dayStartSec, dayEndSec, ddays, ddays, am, pm);
			}
			return second;
		}

	}

	/**
	 * 在日期上面加上n天的产生的新日期
	 *
	 * @param day
	 * @param n
	 * @return
	 * @throws Exception
	 */
	public static String addDay(String day, int n) throws Exception {
		// Calendar.DATE rolls over months and years, e.g. "2020-01-31" plus 1 gives "2020-02-01".
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date tdate = sdf.parse(day);
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(tdate);
		calendar.add(Calendar.DATE, n);
		// 得到加上n天的新日期
		return sdf.format(calendar.getTime());
	}

	/**
	 * 相差天数
	 *
	 * @param endtime
	 * @param starttime
	 * @return
	 */
	public static int daysBetween(String endtime, String starttime) {
		SimpleDateFormat myFormatter = new SimpleDateFormat("yyyy-MM-dd");
		Long day = 0L;
		try {
			Date date = myFormatter.parse(endtime);
			Date mydate = myFormatter.parse(starttime);
			// Integer division by DAY drops partial days. On a parse error the printed exception
			// leaves 0, which calculateTimeHour treats as a single day.
			day = (date.getTime() - mydate.getTime()) / DAY;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return day.intValue();
	}

	/**
	 * 当天的时长(只计算时分)
	 *
	 * @param amStart
	 *            上午上班时间
	 * @param amEnd
	 *            上午下班时间
	 * @param pmStart
	 *            下午上班时间
	 * @param pmEnd
	 *            下午下班时间
	 * @param saturdayType
	 *            周六计算方式：1按正常工作日计算；2只计算上午；3仅特殊工作日按正常计算；4只计算下午；其他不计算
	 * @param startDate
	 *            开始时间
	 * @param endDate
	 *            结束时间
	 * @param am
	 *            上午时长
	 * @param pm
	 *            下午时长
	 * @throws Exception
	 */
	protected static long oneDay(String amStart, String amEnd, String pmStart, String pmEnd, int saturdayType,
								 int sundayType, List<String> specialDate, List<String> specialDateWork, long startSec, long endSec, String startDate, String endDate, long am, long pm)
			throws Exception, ParseException {
		// 判断开始日期是否特殊日期
		if (specialDate.contains(startDate)) {
			// A holiday counts 0 even if the same date is also listed in specialDateWork.
			return 0;
		}
		// 获取上午的开始和结束时间
		long amstartSec = strDateToMillis(startDate + " " + amStart);
		long amendSec = strDateToMillis(startDate + " " + amEnd);
		// 获取下午的开始和结束时间
		long pmstartSec = strDateToMillis(endDate + " " + pmStart);
		long pmendSec = strDateToMillis(endDate + " " + pmEnd);
		int isWeekend = isWeekend(startDate);
		// 是否计算周六
		// 1周六，2周日
		switch (isWeekend) {
			case 1:
				// Type 1 falls through to the full-day rules below, type 3 does so only for dates
				// in specialDateWork, and unknown types count 0.
				switch (saturdayType) {
					// 周六计算方式：1正常，2上午，3特殊工作日，4下午
					case 1:
						// 按正常工作日计算
						break;
					// Only the morning window counts, e.g. with 08:30-12:00 a range of 10:00-15:00
					// gives 12:00 - 10:00 = 2 hours.
					case 2:
						if (endSec <= strDateToMillis(startDate + " " + amStart)) {
							return 0;
						} else if (startSec >= strDateToMillis(endDate + " " + pmEnd)) {
							return 0;
						} else if (startSec <= amstartSec) {
							if (endSec <= amendSec) {
								return endSec - amstartSec;
							} else if (amendSec <= endSec) {
								return am;
							}
						} else if (startSec <= amendSec) {
							if (endSec <= amendSec) {
								return endSec - startSec;
							} else if (amendSec <= endSec) {
								return amendSec - startSec;
							}
						} else {
							return 0;
						}
						break;
					case 3:
						// 特殊工作日
						if (specialDateWork.contains(startDate)) {
							break;
						}
						return 0;
					// Only the afternoon window counts, e.g. with 14:00-18:30 a range of
					// 10:00-15:00 gives 1 hour.
					case 4:
						if (endSec <= strDateToMillis(startDate + " " + amStart)) {
							return 0;
						} else if (startSec >= strDateToMillis(endDate + " " + pmEnd)) {
							return 0;
						} else if (startSec <= pmstartSec) {
							if (endSec <= pmstartSec) {
								return 0;
							} else if (endSec <= pmendSec) {
								return endSec - pmstartSec;
							} else if (endSec > pmendSec) {
								return pm;
							}
						} else if (startSec <= pmendSec) {
							if (endSec <= pmendSec) {
								return endSec - startSec;
							} else if (endSec > pmendSec) {
								return pmendSec - startSec;
							}
						} else {
							return 0;
						}
						break;
					default:
						return 0;
				}
				break;
			case 2:
				// Same modes as Saturday, chosen by sundayType.
				switch (sundayType) {
					// 周日计算方式：1正常，2上午，3特殊工作日，4下午
					case 1:
						// 按正常工作日计算
						break;
					case 2:
						if (endSec <= strDateToMillis(startDate + " " + amStart)) {
							return 0;
						} else if (startSec >= strDateToMillis(endDate + " " + pmEnd)) {
							return 0;
						} else if (startSec <= amstartSec) {
							if (endSec <= amendSec) {
								return endSec - amstartSec;
							} else if (amendSec <= endSec) {
								return am;
							}
						} else if (startSec <= amendSec) {
							if (endSec <= amendSec) {
								return endSec - startSec;
							} else if (amendSec <= endSec) {
								return amendSec - startSec;
							}
						} else {
							return 0;
						}
						break;
					case 3:
						// 特殊工作日
						if (specialDateWork.contains(startDate)) {
							break;
						}
						return 0;
					case 4:
						if (endSec <= strDateToMillis(startDate + " " + amStart)) {
							return 0;
						} else if (startSec >= strDateToMillis(endDate + " " + pmEnd)) {
							return 0;
						} else if (startSec <= pmstartSec) {
							if (endSec <= pmstartSec) {
								return 0;
							} else if (endSec <= pmendSec) {
								return endSec - pmstartSec;
							} else if (endSec > pmendSec) {
								return pm;
							}
						} else if (startSec <= pmendSec) {
							if (endSec <= pmendSec) {
								return endSec - startSec;
							} else if (endSec > pmendSec) {
								return pmendSec - startSec;
							}
						} else {
							return 0;
						}
						break;
					default:
						return 0;
				}
				break;
			default:
				break;
		}

		// Full-day overlap with both windows, e.g. 08:30-12:00 and 14:00-18:30 with a range of
		// 10:00-16:00 gives 2 + 2 = 4 hours; a range that ends before the morning start or begins
		// after the afternoon end gives 0.
		if (endSec <= strDateToMillis(startDate + " " + amStart)) {
			return 0;
		} else if (startSec >= strDateToMillis(endDate + " " + pmEnd)) {
			return 0;
		} else if (startSec <= amstartSec) {
			if (endSec <= amendSec) {
				return endSec - amstartSec;
			} else if (endSec <= pmstartSec) {
				return am;
			} else if (endSec <= pmendSec) {
				return am + (endSec - pmstartSec);
			} else if (endSec > pmendSec) {
				return am + pm;
			}
		} else if (startSec < amendSec) {
			if (endSec <= amendSec) {
				return endSec - startSec;
			} else if (endSec <= pmstartSec) {
				return amendSec - startSec;
			} else if (endSec <= pmendSec) {
				return amendSec - startSec + (endSec - pmstartSec);
			} else if (endSec > pmendSec) {
				return amendSec - startSec + pm;
			}
		} else if (startSec < pmstartSec) {
			if (endSec <= pmstartSec) {
				return 0;
			} else if (endSec <= pmendSec) {
				return endSec - pmstartSec;
			} else if (endSec > pmendSec) {
				return pm;
			}
		} else if (startSec < pmendSec) {
			if (endSec <= pmendSec) {
				return endSec - startSec;
			} else if (endSec > pmendSec) {
				return pmendSec - startSec;
			}
		}
		// Reached only when no branch above returned.
		return 0;
	}

	/**
	 * 带小时分钟的字符串日期，转换为毫秒
	 *
	 * @param dstr
	 * @return
	 */
	public static long strDateToMillis(String dstr) throws Exception {
		// A new formatter is made per call and parses in the default time zone; parse reads from
		// the start of the text, so a trailing space, as in main's sample, is ignored.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = format.parse(dstr);
		return date.getTime();
	}

	/**
	 * 界面显示字符串
	 *
	 * @return
	 * @throws Exception
	 */
	public static String formatHours(long millis) throws Exception {
		BigDecimal bigDecimals = new BigDecimal(millis);
		BigDecimal bigDecimaldiv = new BigDecimal(60 * 60 * 1000);
		// Truncates to two decimals, e.g. 5,400,000 ms gives 1.50, shown as "1.5小时".
		BigDecimal bigDecimalfdiv = bigDecimals.divide(bigDecimaldiv, 2, BigDecimal.ROUND_DOWN);
		double hour = bigDecimalfdiv.doubleValue();
		return hour + "小时";
	}

	/**
	 * 判断是否周末：1周六，2周日，0其他
	 *
	 * @param sj
	 * @return
	 * @throws ParseException
	 */
	public static int isWeekend(String sj) throws ParseException {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Date date = format.parse(sj);
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		// Relies on Calendar's day-of-week constants, which do not depend on locale.
		if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {// 判断是否周六
			return 1;
		} else if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {// 周日
			return 2;
		}
		return 0;
	}

	public static void main(String[] args) throws Exception {

		// The sample starts in the break and ends 26 minutes into the afternoon, so a weekday not
		// in either list yields 1,560,000 ms.
		long s = calculateTimeHour("2020-06-09 12:26:00 ", "2020-06-09 14:26:00", "08:30:00", "12:00:00", "14:00:00",
				"18:30:00", 2, 3, Arrays.asList("2020-04-04", "2020-04-05", "2020-04-06", "2020-05-01", "2020-05-02",
						"2020-05-03", "2020-05-04", "2020-05-05", "2020-06-25", "2020-06-26", "2020-06-27",
						"2020-10-01", "2020-10-02", "2020-10-03", "2020-10-04", "2020-10-05", "2020-10-06",
						"2020-10-08", "2020-10-07"),// 法定节假日
				Arrays.asList("2020-04-26", "2020-05-09", "2020-06-28", "2020-09-27", "2020-10-10"));// 特殊工作日
		System.out.println(s + "GZM______");

	}

	/**
	 * <p>
	 * 计算时间段的时长（毫秒）
	 * </p>
	 *
	 * @param start
	 * @param end
	 * @return
	 */
	public static long calculateAPm(String start, String end) {
		// Same-day span with no date involved; it is negative if end is earlier than start.
		return hourToMillis(end) - hourToMillis(start);
	}

	/**
	 * <p>
	 * 时分秒字符串转换为毫秒
	 * </p>
	 *
	 * @param str
	 *            时分秒。例如9:10:05
	 * @return 毫秒数
	 */
	public static long hourToMillis(String str) {
		// Accepts one to three colon-separated parts, e.g. "9:10:05" gives 32,400,000 + 600,000 +
		// 5,000 = 33,005,000. More than three parts gives 0, and non-numeric parts throw
		// NumberFormatException.
		String[] str1 = str.split(":");
		if (str1.length == 1) {
			// 小时
			return Integer.valueOf(str1[0]) * 60 * 60 * 1000;
		} else if (str1.length == 2) {
			// 小时+分钟
			return Integer.valueOf(str1[0]) * 60 * 60 * 1000 + Integer.valueOf(str1[1]) * 60 * 1000;
		} else if (str1.length == 3) {
			// 小时+分钟+秒
			return Integer.valueOf(str1[0]) * 60 * 60 * 1000 + Integer.valueOf(str1[1]) * 60 * 1000
					+ Integer.valueOf(str1[2]) * 1000;
		}
		return 0;
	}

}
