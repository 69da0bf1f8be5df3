// Stand-in for IronSource mediation SDK's AdData.
package com.ironsource.mediationsdk.adunit.adapter.utility;

public class AdData {
}
