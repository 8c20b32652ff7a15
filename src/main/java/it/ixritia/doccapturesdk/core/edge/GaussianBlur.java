/*
 * Separable Gaussian blur on integer matrices: a 1-D kernel of 2*kernelRadius+1 weights is applied
 * along the second index, then along the first, each pass rounding to int. Positions the kernel
 * cannot fully cover are dropped, so the output is 2*kernelRadius smaller in each dimension.
 * blurColor does the same for each of three channels on a third index.
 */
package it.ixritia.doccapturesdk.core.edge;

public class GaussianBlur {
	private static final double SQRT_2PI = Math.sqrt(2.0 * Math.PI);

	public static int[][] blur(int[][] img, int kernelRadius, double sigma) {
		int fx = img.length;
		int fy = img[0].length;
		// Dividing by the weight sum normalizes the kernel, so firstPart cancels and only the
		// curve shape set by sigma matters; with radius 7 and sigma 1.5 the outermost weight is
		// about exp(-10.9) of the centre weight.
		double firstPart = 1.0 / (SQRT_2PI * sigma);

		double[] kernelArray = new double[(kernelRadius * 2 + 1)];
		// A dimension below 2*kernelRadius makes a negative size here, and the allocation throws
		// NegativeArraySizeException.
		int[][] res = new int[fx - 2 * kernelRadius][fy - 2 * kernelRadius];
		int[][] tmp = new int[fx][fy - 2 * kernelRadius];
		double sum = 0;
		for (int k = -kernelRadius; k <= kernelRadius; k++) {
			double value = firstPart * Math.exp(-(k * k) / (2.0 * sigma * sigma));
			kernelArray[k + kernelRadius] = value;
			sum += value;
		}
		// blur the x axis
		for (int y = 0; y < fx; y++) {
			// y walks the first index and x the second; tmp keeps every row because the second
			// pass reads kernelRadius rows beyond each output row.
			for (int x = kernelRadius; x < fy - kernelRadius; x++) {
				double newValue = 0;
				for (int k = -kernelRadius; k <= kernelRadius; k++) {
					newValue += kernelArray[k + kernelRadius] * img[y][x + k];
				}
				tmp[y][x - kernelRadius] = (int) Math.round(newValue / sum);
			}
		}
		// blur the y axis
		for (int y = kernelRadius; y < fx - kernelRadius; y++) {
			for (int x = kernelRadius; x < fy - kernelRadius; x++) {
				double newValue = 0;
				for (int k = -kernelRadius; k <= kernelRadius; k++) {
					// tmp column x-kernelRadius holds the first-pass value for img column x.
					newValue += kernelArray[k + kernelRadius] * tmp[y + k][x - kernelRadius];
				}
				res[y - kernelRadius][x - kernelRadius] = (int) Math.round(newValue / sum);
			}
		}
		return res;
	}

	public static int[][][] blurColor(int[][][] img, int kernelRadius, double sigma) {
		int fx = img.length;
		int fy = img[0].length;
		double firstPart = 1.0 / (SQRT_2PI * sigma);

		double[] kernelArray = new double[(kernelRadius * 2 + 1)];
		// The three channels are blurred independently with the same kernel, and newValue is reset
		// for each output pixel.
		int[][][] res = new int[fx - 2 * kernelRadius][fy - 2 * kernelRadius][3];
		int[][][] tmp = new int[fx][fy - 2 * kernelRadius][3];
		double sum = 0;
		for (int k = -kernelRadius; k <= kernelRadius; k++) {
			double value = firstPart * Math.exp(-(k * k) / (2.0 * sigma * sigma));
			kernelArray[k + kernelRadius] = value;
			sum += value;
		}
		// blur the x axis

		for (int y = 0; y < fx; y++) {
			for (int x = kernelRadius; x < fy - kernelRadius; x++) {
				double[] newValue = new double[3];
				for (int k = -kernelRadius; k <= kernelRadius; k++) {
					for (int color = 0; color < 3; color++) {
						newValue[color] += kernelArray[k + kernelRadius] * img[y][x + k][color];
					}

				}
				for (int color = 0; color < 3; color++) {
					newValue[color] /= sum;
					tmp[y][x - kernelRadius][color] = (int) Math.round(newValue[color]);
				}
			}
		}
		// blur the y axis
		for (int y = kernelRadius; y < fx - kernelRadius; y++) {
			for (int x = kernelRadius; x < fy - kernelRadius; x++) {
				double[] newValue = new double[3];
				for (int k = -kernelRadius; k <= kernelRadius; k++) {
					for (int color = 0; color < 3; color++) {
						newValue[color] += kernelArray[k + kernelRadius] * tmp[y + k][x - kernelRadius][color];
					}
				}
				for (int color = 0; color < 3; color++) {
					newValue[color] /= sum;
					res[y - kernelRadius][x - kernelRadius][color] = (int) Math.round(newValue[color]);
				}
			}
		}
		return res;
	}
}
