/*
 * A growable list of Point vertices that forms a closed polygon in integer coordinates. Edges join
 * consecutive points, and the last point joins back to the first. contains() tests a point with
 * the even-odd rule, and calculateRect() gives the axis-aligned bounding box.
 */
package com.peltanor.rchart.gc;

import java.util.Vector;

/**
 * Every element must be a Point, because getX and getY cast to it; adding anything else through
 * the inherited Vector methods makes those calls throw ClassCastException.
 */
public class Polygon extends Vector {

    public Polygon() {
    }

    public void addPoint(int x, int y) {
        
        super.addElement(new Point(x,y));
        
    }
        
    
    public int getX(int n) {
        return ((Point)super.elementAt(n)).x;
    }
        
    public int getY(int n) {
        return ((Point)super.elementAt(n)).y;
    }

    
    public boolean contains(int x, int y) {
        
        return containsEvenOdd(x, y);
    }
    

      
    // even-odd ray casting: toggles for every edge crossed by a horizontal ray from the point
    private boolean containsEvenOdd(int x, int y) {
      
      boolean contains=false;
      // j starts at the last vertex, so the first edge tested is the closing edge from the last
      // point to the first; "j=i++" then makes each edge run from the previous vertex to the
      // current one.
      int j=size()-1;
      
      for(int i=0;i<size();j=i++) {
        // The half-open test counts an edge's lower endpoint but not its upper one, so a vertex
        // shared by two edges is crossed only once. Horizontal edges never pass this test, which
        // also keeps the division below from dividing by zero.
        if ( ( (getY(i) <= y) && (y < getY(j)) ) ||
             ( (getY(j) <= y) && (y < getY(i)) ) ) {
          // Integer x where the edge meets the ray at height y, truncated. Example: edge
          // (0,0)-(10,10) with y=5 gives 10*5/10+0 = 5, so a point at x=3 toggles the result.
          if ( x < ((getX(j)-getX(i))*(y-getY(i))/(getY(j)-getY(i)) + getX(i)) ) {
            if(!contains) contains=true;
            else contains=false;
          }
        }
      }
      
      return contains;
      
    }
    
/**
 * Width and height are max minus min, so a single point gives a zero-size rectangle. An empty
 * polygon keeps the sentinels and yields x=999999 with width -1999998.
 */
private Rectangle calculateRect() {
        
        int miny=999999,maxy=-999999;
        int minx=999999,maxx=-999999;
        
        int xi,yi;
        
        for(int i=0;i<size();i++) {
            
            xi=getX(i);
            minx=Math.min(minx, xi);
            maxx=Math.max(maxx, xi);
            
            yi=getY(i);
            miny=Math.min(miny, yi);
            maxy=Math.max(maxy, yi);
            
        }
        
        return new Rectangle(minx, miny, maxx-minx, maxy-miny);
        
    }
    
}
