/*
 * Immutable value holding a position, duration, buffered amount, speed and volume, with
 * field-by-field equality and a matching hash. UNSET marks every field as not set, using
 * Long.MIN_VALUE + 1 for the longs and -Float.MAX_VALUE for the floats.
 */
package app.core;

public final class PlaybackPosition implements Bundleable{
	
	//All fields set to their unset marker values.
	public static final PlaybackPosition UNSET=new PlaybackPosition(-9223372036854775807L,-9223372036854775807L,-9223372036854775807L,-3.4028235E38F,-3.4028235E38F);
	
	public final long positionMs;
	
	public final long durationMs;
	
	public final long bufferedMs;
	
	public final float speed;
	
	public final float volume;
	
	public PlaybackPosition(long positionMs,long durationMs,long bufferedMs,float speed,float volume){
		this.positionMs=positionMs;
		this.durationMs=durationMs;
		this.bufferedMs=bufferedMs;
		this.speed=speed;
		this.volume=volume;
	}
	
	@Override
	public final boolean equals(Object obj){
		if(this==obj){
			return true;
		}else if(obj instanceof PlaybackPosition){
			PlaybackPosition otherPosition=(PlaybackPosition)obj;
			// The floats are compared with !=, so 0.0 equals -0.0 and a NaN field never equals
			// itself.
			return !(positionMs!=otherPosition.positionMs||durationMs!=otherPosition.durationMs||bufferedMs!=otherPosition.bufferedMs||speed!=otherPosition.speed||volume!=otherPosition.volume);
		}else{
			return false;
		}
	}
	
	@Override
	public final int hashCode(){
		// Each long is folded to 32 bits by XOR of its halves, as Long.hashCode does.
		int result=(int)(positionMs^positionMs>>>32L);
		result=31*result+(int)(durationMs^durationMs>>>32L);
		result=31*result+(int)(bufferedMs^bufferedMs>>>32L);
		// Both 0.0 and -0.0 hash to 0, keeping the hash consistent with the != comparison in
		// equals.
		result=31*result+(speed!=0.0F?Float.floatToIntBits(speed):0);
		result=31*result+(volume!=0.0F?Float.floatToIntBits(volume):0);
		return result;
	}
	
	public static final IntKey EMPTY_KEY=new IntKey(28);
}
