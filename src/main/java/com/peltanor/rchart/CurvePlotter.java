package com.peltanor.rchart;

import com.peltanor.rchart.gc.ChartGraphics;
import com.peltanor.rchart.gc.Polygon;

import java.lang.reflect.Array;

/**
 * Internal class used to generate smooth lines
 * 
 */
public class CurvePlotter extends LinePlotter{

	private static final int X = 0;
	private static final int Y = 1;

	/**
	 * Number of line segments to be used to draw the curve. Default value is 24
	 */
	public int segments = 24;

	/**
	 * Weight of a uniform cubic B-spline basis function
	 * @param basisIndex offset of the control point, from -2 to 1
	 * @param t position inside the segment, from 0 to 1
	 * @return weight of the control point
	 */
	private float basisWeight(int basisIndex, float t)
	{
		float v;

		switch(basisIndex)
		{
			// The four weights add up to 1 for any t. At t=0 they are 1/6, 4/6, 1/6 and 0, so the
			// curve passes near the control points but not through them.
			case -2: v = (1.0f - t) * (1.0f - t) * (1.0f - t) / 6.0f; break;
			case -1: v = (3.0f * t * t * t - 6.0f * t * t + 4.0f) / 6.0f; break;
			case 0: v = (-3.0f * t * t * t + 3.0f * t * t + 3.0f * t + 1.0f) / 6.0f; break;
			case 1: v = t * t * t / 6.0f; break;
			default: v = 0;
		}

		return v;
	}

	/**
	 * Computes a point of the B-spline curve
	 * @param segment index of the control point the segment is based on
	 * @param t position inside the segment, from 0 to 1
	 * @return x and y coordinates of the point
	 */
	private int[] interpolatePoint(int segment, float t, int points[][])
	{
		float x = 0.0f;
		float y = 0.0f;

		// This reads points[segment-2] to points[segment+1], so segment must lie between 2 and
		// length-2.
		for (int basisIndex = -2; basisIndex <= 1; basisIndex++){
				x += basisWeight(basisIndex, t) * points[X][segment + basisIndex];
				y += basisWeight(basisIndex, t) * points[Y][segment + basisIndex];
		}

		return new int[]{Math.round(x), Math.round(y)};
	}

	/**
	 * Draws the least squares regression line of the given points
	 */
	private void plotLeastSquares(ChartGraphics graphics, int[][] points, LineDataSerie serie){
		int N = points[LinePlotter.X].length;
		RMatrix x = new RMatrix(N,2);
		RMatrix y = new RMatrix(N,1);

		for(int i = 0; i < N; i++){
			for(int j = 0; j <= 1; j++)
				x.setValue(i, j, Math.pow(points[LinePlotter.X][i],j));
			y.setValue(i, 0, points[LinePlotter.Y][i]);
		}
		RMatrix xt = x.transpose();

		// Normal equations (XᵀX)⁻¹Xᵀy with columns x⁰ and x¹. They need at least two distinct x
		// values for XᵀX to be invertible.
		RMatrix bestCoefs = xt.mult(x).invert().mult(xt).mult(y);
		double a0 = bestCoefs.getValue(0, 0);
		double a1 = bestCoefs.getValue(1, 0);

		int x0 = points[LinePlotter.X][0];
		// The fitted line is evaluated only at the first and last x, so one straight segment is
		// drawn.
		int y0 = (int)Math.round(x0 * a1 + a0);

		int xn = points[LinePlotter.X][N - 1];
		int yn = (int)Math.round(xn * a1 + a0);

		serie.style.draw(graphics, x0, y0, xn, yn);
	}

	/**
	 * Draws the points as a uniform cubic B-spline curve
	 */
	private void plotBSPLines(ChartGraphics graphics, int[][] points, LineDataSerie serie){
		// Two extra slots hold the repeated end points.
		int[][] newPoints = new int[2][points[0].length+2];
		for(int p = 0; p < points[0].length; p++){
			newPoints[0][p+1] = points[LinePlotter.X][p];
			newPoints[1][p+1] = points[LinePlotter.Y][p];
		}
		// the first and last points are repeated so the curve reaches the ends
		newPoints[0][0] = newPoints[0][1];
		newPoints[1][0] = newPoints[1][1];
		newPoints[0][newPoints[0].length-1] = points[0][points[0].length-1];
		newPoints[1][newPoints[0].length-1] = points[1][points[0].length-1];
		// (length-3)*segments curve points plus the start point, plus 2 slots for the fill
		// corners. With 4 points and 24 segments this gives 3*24+1+2 = 75.
		int[] xPoints = new int[((newPoints[0].length-3)*segments)+1+2];
		int[] yPoints = new int[((newPoints[0].length-3)*segments)+1+2];
		Polygon pol = new Polygon();
		int[] p1 = interpolatePoint(2,0,newPoints);
		int cont = 0;
		xPoints[cont]= p1[LinePlotter.X];
		yPoints[cont]= p1[LinePlotter.Y];
		cont++;
		// Stops at length-2 so interpolatePoint never reads past the padded array.
		for(int i = 2; i < newPoints[0].length-1; i++){
			for(int p2 = 1; p2 <= segments; p2++){
				float t = (float)p2/(float)segments;
				p1 = interpolatePoint(i,t,newPoints);
				xPoints[cont]= p1[LinePlotter.X];
				yPoints[cont]= p1[LinePlotter.Y];
				cont++;
			}
		}

		// The two spare slots close the area down to the bottom corners, giving cont+2 vertices.
		if(serie.fillStyle != null){
			xPoints[cont+1] = xPoints[0];
			yPoints[cont+1] = bottomCorners[Y][0];
			xPoints[cont] = xPoints[cont-1];
			yPoints[cont] = bottomCorners[Y][1];
			serie.fillStyle.drawPolygon(graphics, xPoints, yPoints, cont+2);
		}
		// After filling, the ends of the stroke are moved onto the first and last data points.
		xPoints[0] = newPoints[LinePlotter.X][0];
		yPoints[0] = newPoints[LinePlotter.Y][0];
		xPoints[cont-1] = newPoints[LinePlotter.X][newPoints[LinePlotter.X].length-1];
		yPoints[cont-1] = newPoints[LinePlotter.Y][newPoints[LinePlotter.Y].length-1];
		serie.style.drawOpenPolygon(graphics, xPoints, yPoints, cont);
	}

	private void plotCubicNatural(ChartGraphics graphics, int[][] points, LineDataSerie serie){
		// x and y are each splined against the point index, so the curve can bend back in x. n is
		// the number of segments.
		float[][] xCoef = naturalCubic(points[LinePlotter.X].length - 1, points[LinePlotter.X]);
		float[][] yCoef = naturalCubic(points[LinePlotter.Y].length - 1, points[LinePlotter.Y]);
		int[] xPoints = new int[((xCoef[0].length)*segments)+1+2];
		int[] yPoints = new int[((xCoef[0].length)*segments)+1+2];
		int cont = 0;
		xPoints[cont]= (int)Math.round(evalPolynomial(xCoef[0][0], xCoef[1][0], xCoef[2][0], xCoef[3][0], 0));
		yPoints[cont]= (int)Math.round(evalPolynomial(yCoef[0][0], yCoef[1][0], yCoef[2][0], yCoef[3][0], 0));
		cont++;
		for(int i = 0; i < xCoef[0].length; i++){
			for(int p2 = 1; p2 <= segments; p2++){
				float t = (float)p2/(float)segments;
				xPoints[cont]= (int)Math.round(evalPolynomial(xCoef[0][i], xCoef[1][i], xCoef[2][i], xCoef[3][i], t));
				yPoints[cont]= (int)Math.round(evalPolynomial(yCoef[0][i], yCoef[1][i], yCoef[2][i], yCoef[3][i], t));
				cont++;
			}
		}

		if(serie.fillStyle != null){
			xPoints[cont+1] = bottomCorners[X][0];
			yPoints[cont+1] = bottomCorners[Y][0];
			xPoints[cont] = bottomCorners[X][1];
			yPoints[cont] = bottomCorners[Y][1];
			serie.fillStyle.drawPolygon(graphics, xPoints, yPoints, cont+2);
		}
		xPoints[0] = points[LinePlotter.X][0];
		yPoints[0] = points[LinePlotter.Y][0];
		serie.style.drawOpenPolygon(graphics, xPoints, yPoints, cont);
	}

	@Override
	protected void plotCurve(ChartGraphics graphics, int[][] points, LineDataSerie serie) {
		// A single point draws nothing, because naturalCubic needs n >= 1.
		if(points[X].length > 1){
			// Only lineType 1, 2 and 3 draw anything here.
			if(serie.lineType == 1) plotCubicNatural(graphics, points, serie);
			if(serie.lineType == 2) plotBSPLines(graphics, points, serie);
			if(serie.lineType == 3) plotLeastSquares(graphics, points, serie);
		}
	}

	/**
	 * Return n polynomials of the form a + b*t + c*t^2 + d*t^3
 		 where t belongs to [0,1]
 		 x: input coordinates
	 */
	private float[][] naturalCubic(int n, int[] x)
	{
		float[] gamma;
		float[] delta;
		float[] D;

		/* We solve the equation[2 1       ] [D[0]]   [3(x[1] - x[0])  ]
	  	 [1 4 1     ] [D[1]]   [3(x[2] - x[0])  ]
	  	 [  1 4 1   ] [.   ] = [.               ]
	  	 [    1 4 1 ] [.   ]   [.               ]
	  	 [      1 2 ] [D[n]]   [3(x[n] - x[n-1])]

		 by using row operations to convert the matrix to upper triangular
		 and then back sustitution.  The D[i] are the derivatives at the knots.
		 */

		gamma = new float[n + 1];
		delta = new float[n + 1];
		D = new float[n + 1];


		// Forward elimination of the tridiagonal system. gamma holds the reciprocal pivots.
		gamma[0] = 1.0f / 2.0f;
		for (int i = 1; i < n; i++)
		{
		gamma[i] = 1.0f / (4.0f - gamma[i-1]);
		}
		gamma[n] = 1.0f / (2.0f - gamma[n-1]);


		delta[0] = 3 * (x[1] - x[0]) * gamma[0];
		for (int i = 1; i < n; i++)
		{
		delta[i] = (3 * (x[i+1] - x[i-1]) - delta[i-1]) * gamma[i];
		}
		delta[n] = (3 * (x[n] - x[n-1]) - delta[n-1]) * gamma[n];


		// Back substitution runs from the last knot down to the first.
		D[n] = delta[n];
		for (int i = n-1; i >= 0; i--)
		{
			D[i] = delta[i] - gamma[i] * D[i+1];
		}

		/* now compute the coefficients of the cubics */
		float[][] cubics = new float[4][n];
		for (int i = 0; i < n; i++)
		{
			// With a=x[i] and b=D[i], each cubic equals x[i] at t=0 and x[i+1] at t=1, with slopes
			// D[i] and D[i+1].
			cubics[0][i] = x[i];
			cubics[1][i] = D[i];
			cubics[2][i] = 3 * (x[i+1] - x[i]) - 2 * D[i] - D[i+1];
			cubics[3][i] = 2 * (x[i] - x[i+1]) + D[i] + D[i+1];
		}

		return cubics;
	}
	private float evalPolynomial(float a, float b, float c, float d, float t)
	{
	    // Horner form of a + b*t + c*t^2 + d*t^3.
	    return (a + t * (b + t * (c + t * d)));
	}
}
