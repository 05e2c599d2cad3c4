import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

/**
 * Таблица рекордов: восемь лучших счетов с именами в RecordStore "scores", так что они переживают
 * MIDlet. Запись: очки (int), затем имя (UTF).
 */
public class RMSGameScores
{
	public void addScore(int score, String name)
	{
		try
		{
			RecordStore rs = RecordStore.openRecordStore("scores", true);
			ByteArrayOutputStream bout = new ByteArrayOutputStream();
			DataOutputStream dout = new DataOutputStream(bout);
			dout.writeInt(score);
			dout.writeUTF(name);
			byte[] data = bout.toByteArray();
			if(rs.getNumRecords() < 8)
			{
				rs.addRecord(data, 0, data.length);
			}else
			{
				// Полная таблица: новый счет заменяет худший, только если он выше.
				int low = 0;
				int lowScore = score;
				RecordEnumeration re = rs.enumerateRecords(null, null, false);
				while(re.hasNextElement())
				{
					int id = re.nextRecordId();
					int s = new DataInputStream(new ByteArrayInputStream(rs.getRecord(id))).readInt();
					if(s < lowScore)
					{
						lowScore = s;
						low = id;
					}
				}
				if(low != 0)
				{
					rs.setRecord(low, data, 0, data.length);
				}
			}
			rs.closeRecordStore();
		}catch(Exception e)
		{
		}
	}

	/**
	 * Fills every slot, best score first; a slot that no score fills gets null in both arrays.
	 */
	public void printScores(String[] winners, String[] scores)
	{
		int[] points = new int[winners.length];
		int n = 0;
		for(int i = 0; i < winners.length; i++)
		{
			winners[i] = null;
			scores[i] = null;
		}
		try
		{
			RecordStore rs = RecordStore.openRecordStore("scores", true);
			RecordEnumeration re = rs.enumerateRecords(null, null, false);
			while(re.hasNextElement() && n < winners.length)
			{
				DataInputStream din = new DataInputStream(new ByteArrayInputStream(re.nextRecord()));
				int s = din.readInt();
				String name = din.readUTF();
				// вставка по убыванию очков
				int i = n;
				while(i > 0 && points[i - 1] < s)
				{
					points[i] = points[i - 1];
					winners[i] = winners[i - 1];
					i--;
				}
				points[i] = s;
				winners[i] = name;
				n++;
			}
			rs.closeRecordStore();
		}catch(Exception e)
		{
		}
		for(int i = 0; i < n; i++)
		{
			scores[i] = String.valueOf(points[i]);
		}
	}
}
