/*
 * Applies 3x3 Sobel kernels to an integer matrix, dropping the one-pixel border so results are 2
 * smaller in each dimension.
 */
package it.ixritia.doccapturesdk.core.edge;

public class SobelFilter {
	private final static int SOBEL_X[][] = {{-1, 0, 1}, {-2, 0, 2}, {-1, 0, 1}};
	private final static int SOBEL_Y[][] = {{-1, -2, -1}, {0, 0, 0}, {1, 2, 1}};

	public static int[][] convolveX(int[][] img) {
		int[][] res = null;
		int fx = img.length;
		int fy = img[0].length;
		// With either dimension at 2 or less there is no interior pixel, and null is returned.
		if (fx <= 2 || fy <= 2) {
			return res;
		}
		res = new int[fx - 2][fy - 2];
		for (int y = 1; y < fx - 1; y++) {
			for (int x = 1; x < fy - 1; x++) {
				int sum = 0;

				for (int k = -1; k < 2; k++) {
					for (int h = -1; h < 2; h++) {
						// SOBEL_X weights change along the second index: a step from 0 to 255
						// between the left and right columns gives 4*255=1020.
						sum += SOBEL_X[k + 1][h + 1] * img[y + k][x + h];
					}
				}
				res[y - 1][x - 1] = sum;
			}
		}
		return res;
	}

	public static int[][] convolveY(int[][] img) {
		int fx = img.length;
		int fy = img[0].length;
		int[][] res = null;
		if (fx > 2 || fy > 2) {
			res = new int[fx - 2][fy - 2];
			for (int y = 1; y < fx - 1; y++) {
				for (int x = 1; x < fy - 1; x++) {
					int sum = 0;
					for (int k = -1; k < 2; k++) {
						for (int h = -1; h < 2; h++) {
							// SOBEL_Y is SOBEL_X transposed, so this responds to changes along the
							// first index.
							sum += SOBEL_Y[k + 1][h + 1] * img[y + k][x + h];
						}
					}
					res[y - 1][x - 1] = sum;
				}
			}
		}
		return res;
	}
}
