/*
 * Opens the contract list with a text title and checks that it holds ten rows and that its first
 * row has been laid out with a nonzero height.
 */
package com.zalterio.iapp.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.zalterio.iapp.AppTestCase;
import com.zalterio.iapp.R;

import org.junit.Test;

public class ContractTest extends AppTestCase {
	@Test
	public void contractsShowTheirListOfRows() {
		Activity contracts = host.launch(new Intent(host.app, ContractActivity.class).putExtra("bar-title-str", "合同"));
		ListView list = (ListView) contracts.findViewById(R.id.list_view);

		assertEquals(10, list.getCount());
		assertTrue(list.getChildAt(0).getHeight() > 0);
	}
}
