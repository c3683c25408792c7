package cn.pelvimex.framework.boot.util.math;

/**
 * 距离计算（距离单位m、经纬度单位：度）
 *
 */
public class DistanceUtils {
	/** 地球半径，单位m */
	private static final double EARTH_RADIUS = 6378137.0D;

	private DistanceUtils() {
	}

	/**
	 * 角度乘以一个系数得到弧度
	 *
	 * @param d 角度
	 * @return 弧度
	 */
	private static double toRadian(double d) {
		return ((d * Math.PI) / 180.0D);
	}

	/**
	 * 计算俩经纬度之间的距离
	 *
	 * @param longitudeA 第一个点的经度
	 * @param latitudeA  第一个点的纬度
	 * @param longitudeB 第二个点的经度
	 * @param latitudeB  第二个点的纬度
	 * @return 距离（单位：m）
	 */
	public static double getDistance(double longitudeA, double latitudeA, double longitudeB, double latitudeB) {
		double Lat1 = toRadian(latitudeA);
		double Lat2 = toRadian(latitudeB);

		// Swapping A and B gives the same result, since the halved differences are squared.
		double longitudeDistanse = toRadian(longitudeA) - toRadian(longitudeB);
		double latitudeDistanse = Lat1 - Lat2;
		double sinLongDis = Math.sin(longitudeDistanse / 2.0D);
		double sinLatDis = Math.sin(latitudeDistanse / 2.0D);
		// Haversine on a sphere of EARTH_RADIUS; one degree of latitude apart is about 111319 m.
		return EARTH_RADIUS * 2.0D * Math.asin(Math.sqrt(Math.pow(sinLatDis, 2.0D)
			+ (Math.cos(Lat1) * Math.cos(Lat2) * Math.pow(sinLongDis, 2.0D))));
	}

}
