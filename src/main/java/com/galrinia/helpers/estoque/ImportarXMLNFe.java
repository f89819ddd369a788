/*
 * Imports an NF-e XML into the goods receipt passed to importarXML. It asks for a path starting
 * from the configured entry-XML folder, resets the receipt's lists and fills the receipt from the
 * file. The receipt then either goes to the receipt items form or, when its access key is already
 * registered, has its lists cleared. The busy indicator is closed on every path except the
 * hand-off to the form.
 */
package com.galrinia.helpers.estoque;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.estoque.FormRecebimentoProdutoItens;
import com.galrinia.helpers.nfe.LeitorNFe_XML_JAXB;
import com.galrinia.modelo.RecebimentoProduto;
import com.galrinia.repositorio.RecebimentoProdutoRepository;
import com.galrinia.util.CapturarDiretorio;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;
import com.galrinia.util.erro.ErroERPUtil;

import java.util.ArrayList;
import java.util.Optional;

public class ImportarXMLNFe {

   private RecebimentoProduto recebimento;

   private String xml;

   private Boolean xmlArquivo = Boolean.FALSE;

   private static CapturarDiretorio capturarDiretorio = new CapturarDiretorio();

   private static RecebimentoProdutoRepository repository = new RecebimentoProdutoRepository();

   public ImportarXMLNFe(RecebimentoProduto recebimento) {
      this.recebimento = recebimento;
   }

   public ImportarXMLNFe(String xml) {
      this.xml = xml;
   }

   public void importarXML(RecebimentoProduto recebimento) {
      try {
         // When path is null the method only closes the busy indicator and leaves the receipt
         // untouched.
         String path = capturarDiretorio.capturarPath(FormPrincipal.EMPRESA_CONFIGURACAO.getLocalizacaoXMLNfeEntrada());
         ProcessandoRotina.exibir();
         if (path != null) {

            // The receipt gets fresh item, payable and entry-note lists and is marked fiscal
            // before the reader fills it.
            recebimento.setItens(new ArrayList<>());
            recebimento.setContasPagar(new ArrayList<>());
            recebimento.setItens(new ArrayList<>());
            recebimento.setRecebimentoFiscal(Boolean.TRUE);
            recebimento.setNotasFiscaisEntrada(new ArrayList<>());
            LeitorNFe_XML_JAXB.criarRecebimento(recebimento, path);
            // The key comes from the reader's static wNFe, which criarRecebimento fills, so this
            // check must follow that call. The "NFe" prefix is removed from the id, turning
            // "NFe123" into "123".
            if (!verificaSeNFeJaFoiLancada(LeitorNFe_XML_JAXB.wNFe.getNFe().getInfNFe().getId().replaceAll("NFe", ""))) {
               FormRecebimentoProdutoItens.getInstancia().setarDados(recebimento);
            } else {
               // For a duplicate key the lists are cleared and the user is told the note was
               // already entered.
               recebimento.limparListas();
               path = null;
               ProcessandoRotina.fechar();
               MensagemUtil.mensagemGrande("NF-e ja foi registrada entrada, ou está em processo de digitalização.");
            }
         } else {
            ProcessandoRotina.fechar();
         }
      } catch (Exception e) {
         // Any failure closes the indicator, records the error, clears the receipt's lists and
         // shows a generic import message.
         ProcessandoRotina.fechar();
         ErroERPUtil erroERPUtil = new ErroERPUtil();
         erroERPUtil.gravar(e);
         recebimento.limparListas();
         MensagemUtil.mensagemGrande("Não foi possível importar o XML da NF-e.");
      }
   }

   /**
    * Returns TRUE when the repository finds a receipt for the key and FALSE otherwise.
    */
   private Boolean verificaSeNFeJaFoiLancada(String chave) {
      Optional<RecebimentoProduto> recebimento = repository.recebimentoRegistrado(chave);
      if (recebimento.isPresent()) {
         return Boolean.TRUE;
      }
      return Boolean.FALSE;
   }

}
