package com.teldevo.barandeh.Setting;

public class SplitText
{


	// Inserts a comma before every group of three digits, counted from the right
	public static String GetOKPrice(String price)
	{
		int length = price.length();
		int digitCount = 0;
		String num= "";
		// Works on any characters, not only digits: "1234567" gives "1,234,567".
		for(int i=length-1;i>=0;i--)
		{
			digitCount++;
			if(digitCount==4)
			{
				num= ","+num;
				digitCount=1;
			}
			num = price.charAt(i)+num;
		}

		return num;
	}
}
