package app.core;

public final class Ratio{
	/**
	 * Create a ratio. If a zero denominator is given, the ratio will be initialized with a numerator
	 * of zero, and denominator of one.
	 *
	 */
	public Ratio(long numerator,long denominator){
		// Values are neither reduced nor sign-normalised: new Ratio(2,-4) prints "2/-4".
		if(denominator==0){
			this.numerator=0;
			this.denominator=1;
		}else{
			this.numerator=numerator;
			this.denominator=denominator;
		}
	}
	
	/**
	 * The numerator of the ratio.
	 */
	public final long numerator;
	
	/**
	 * The denominator of the ratio
	 */
	public final long denominator;
	
	@Override
	public final String toString(){
		return numerator+"/"+denominator;
	}
}
