/*
 * Collects the tax groups of one NF-e item (ICMS, PIS, PIS-ST, COFINS, COFINS-ST, IPI) into static
 * fields, to be applied to a RecebimentoProdutoItem. preencherImposto is the only public entry. It
 * clears the fields, maps them from the item's Imposto content, and then calls the per-tax steps
 * in a fixed order, starting with ICMS. The fields are static, so they always hold the groups of
 * the last item passed in, and all callers share them.
 */
package com.galrinia.helpers.nfe;

import br.com.swconsultoria.nfe.schema_4.enviNFe.TIpi;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe;

import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.RecebimentoProdutoItem;

import java.util.Iterator;

import javax.xml.bind.JAXBElement;

public class ImpostoNota {
	/**
	 * Set by mapearImpostosNFe. Each field stays null when the item has no element with that name.
	 */
	private static TNFe.InfNFe.Det.Imposto.ICMS icmsNota=null;
	private static TNFe.InfNFe.Det.Imposto.PIS pisNota=null;
	private static TNFe.InfNFe.Det.Imposto.PISST pisStNota=null;
	private static TNFe.InfNFe.Det.Imposto.COFINS cofinsNota=null;
	private static TNFe.InfNFe.Det.Imposto.COFINSST cofinsStNota=null;
	private static TIpi ipiNota=null;

	public static void preencherImposto(RecebimentoProdutoItem item,TNFe.InfNFe.Det det) {
		// Clearing first keeps a tax that is absent from this item from carrying over its value
		// from the previous item.
		icmsNota=null;
		pisNota=null;
		 pisStNota=null;
		 cofinsNota=null;
		 cofinsStNota=null;
		 ipiNota=null;

		mapearImpostosNFe(det);
		obterImpostoICMSProduto(det, item);
		obterImpostoIPIProduto(item);
		obterImpostoPISProduto(item);
		obterImpostoPISSTProduto(item);
		obterImpostoCOFINSProduto(item);
		obterImpostoCOFINSSTProduto(item);

	}

	private static void obterImpostoIPIProduto(RecebimentoProdutoItem itemCompra) throws NegocioException {
	}

	private static void obterImpostoPISProduto(RecebimentoProdutoItem itemCompra) throws NegocioException {
	}

	private static void obterImpostoPISSTProduto(RecebimentoProdutoItem itemCompra) throws NegocioException {
	}

	private static void obterImpostoCOFINSProduto(RecebimentoProdutoItem itemCompra) throws NegocioException {
	}

	private static void obterImpostoCOFINSSTProduto(RecebimentoProdutoItem itemCompra) throws NegocioException {
	}

	private static void obterImpostoICMSProduto(TNFe.InfNFe.Det item, RecebimentoProdutoItem itemCompra)
			throws NegocioException {
	}

	/**
	 * The Imposto content is a mixed JAXB list, so each element is matched by its XML local name.
	 * Names not listed fall into default and are ignored, and if a name appears twice the later
	 * value wins.
	 */
	private static void mapearImpostosNFe(TNFe.InfNFe.Det det) {
		Iterator iter = det.getImposto().getContent().iterator();
		if (iter.hasNext()) {
			while (iter.hasNext()) {
				JAXBElement<?> elementIter = (JAXBElement<?>) iter.next();
				switch (elementIter.getName().getLocalPart()) {
				case "ICMS":
					// The unchecked casts depend on each local name matching the value type the
					// schema binds to it.
					JAXBElement<TNFe.InfNFe.Det.Imposto.ICMS> iterICMS = (JAXBElement<TNFe.InfNFe.Det.Imposto.ICMS>) elementIter;
					icmsNota = iterICMS.getValue();
					break;
				case "PIS":
					JAXBElement<TNFe.InfNFe.Det.Imposto.PIS> iterPIS = (JAXBElement<TNFe.InfNFe.Det.Imposto.PIS>) elementIter;
					pisNota = iterPIS.getValue();
					break;
				case "PISST":
					JAXBElement<TNFe.InfNFe.Det.Imposto.PISST> iterPISST = (JAXBElement<TNFe.InfNFe.Det.Imposto.PISST>) elementIter;
					pisStNota = iterPISST.getValue();
					break;
				case "COFINS":
					JAXBElement<TNFe.InfNFe.Det.Imposto.COFINS> iterCOFINS = (JAXBElement<TNFe.InfNFe.Det.Imposto.COFINS>) elementIter;
					cofinsNota = iterCOFINS.getValue();
					break;
				case "COFINSST":
					JAXBElement<TNFe.InfNFe.Det.Imposto.COFINSST> iterCOFINSST = (JAXBElement<TNFe.InfNFe.Det.Imposto.COFINSST>) elementIter;
					cofinsStNota = iterCOFINSST.getValue();
					break;
				case "IPI":

					// IPI is bound to the schema's shared TIpi type, not to a nested Imposto
					// class.
					JAXBElement<TIpi> elementIPI = (JAXBElement<TIpi>) elementIter;

					ipiNota=elementIPI.getValue();
					
					break;
				default:
					break;
				}

			}
		}
	}
}
