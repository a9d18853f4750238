/*
 * Records one shooter and target cap pair with measured distances, so candidate shots can be
 * ranked by a single weight. The distances start at -1 until the setters fill them. The floor
 * distance is stored but plays no part in the weight.
 */
package pl.dalmevia.caps.GameLogics;

import android.util.Log;

import pl.dalmevia.caps.Cap;

public class DirectCleanShoot
{	
	public Cap Shooter;
	public Cap Target;
	public float DistanceBetweenCaps = -1f;
	public float DistanceBetweenTargetAndFloor = -1f;
	public float DistanceBetweenTargetAndEdge = -1f;
	
	public DirectCleanShoot(Cap shooter, Cap target)
	{
		// A null cap is only logged and is still stored, so callers must check Shooter and Target
		// before they use them.
		if(shooter == null || target == null)
		{
			Log.v("CleanShoot", "one is NULL");
		}
		Shooter = shooter;
		Target = target;		
	}
	public void setDistanceBetweenCaps(float dist)
	{
		DistanceBetweenCaps = dist;
	}
	public void setDistanceBetweenTargetAndFloor(float dist)
	{
		DistanceBetweenTargetAndFloor = dist;
	}
	public void setDistanceBetweenTargetAndEdge(float dist)
	{
		DistanceBetweenTargetAndEdge = dist;
	}
	public float getTotalWeightOfDistance()
	{
		// Edge distance counts double: an edge distance of 10 and a cap distance of 30 give
		// 10*2+30 = 50. While both are unset the weight is -3.
		return DistanceBetweenTargetAndEdge*2.f + DistanceBetweenCaps;
	}
}
