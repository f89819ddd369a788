/*
 * Builds a fiscal note for a point-of-sale sale and sends it through EmissorNFe. emitir first
 * checks connectivity, the sale's state and its client. It then proposes a CFOP chosen by
 * comparing the client's state with the company's, lets the user confirm or replace it, and takes
 * the CFOP's description as the nature of operation. Next it feeds the sale, client and carrier
 * into NotaFiscalBuilder. The chosen CFOP and nature sit in public static fields, so every
 * instance shares them and they keep the values from the last call.
 */
package com.galrinia.helpers.nfe.nfce;

import com.galrinia.builder.nfe.NotaFiscalBuilder;
import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.util.FormRotina;
import com.galrinia.formulario.util.RetornaTexto;
import com.galrinia.helpers.cadastro.RetornaCfop;
import com.galrinia.helpers.nfe.EmissorNFe;
import com.galrinia.modelo.CFOP;
import com.galrinia.modelo.NotaFiscal;
import com.galrinia.modelo.Venda;
import com.galrinia.repositorio.CfopRepository;
import com.galrinia.util.EthernetUtil;
import com.galrinia.util.MensagemUtil;

import java.util.Optional;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class EmissorNFePDV {

	/**
	 * Progress window singleton; emitir hides it before each dialog it opens, shows it again
	 * afterwards, and closes it before the note is assembled.
	 */
	private FormRotina rotina;
	private final Logger log = Logger.getLogger(this.getClass().getName());

	/**
	 * When a typed CFOP is not in the registry, emitir leaves this field untouched, so the note
	 * gets the value from an earlier call or this initial text.
	 */
	public static String NATUREZA_OPERACAO_NFe = "VENDA DE MERCADORIA";

	public static String CFOP_EMISSAO_NFe = "5102";
	public static String observacaoNFe = null;

	private final Venda venda;

	public EmissorNFePDV(Venda venda) {
		log.setLevel(Level.INFO);
		this.venda = venda;
		rotina = FormRotina.getInstancia();
	}

	public void emitir() {
		log.setLevel(Level.INFO);
		log.info("Criando nota fiscal NFC-e");
		if (EthernetUtil.conexaoGoogle()) {
			rotina.setVisible(true);
			// && binds tighter than ||, so a closed sale always passes, while a sale in progress
			// passes only when the logged user's group allows generating the note.
			if (venda.getEstadoVenda().equals(EEstadoVendaEnun.FECHADA) || venda.getEstadoVenda().equals(EEstadoVendaEnun.ANDAMENTO) &&
					FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getFiscalGErarNfeNfceOrcamento()) {
				log.info("Verifica se venda tem cliente");
				if (venda.getVendaComCliente()) {
					log.info("Busca CFOP");
					String valorPreDefinidoCFOP = "5102";
					
					if(venda != null) {
						// A client in the company's own state gets the same-state default CFOP
						// from the company settings; any other state gets the other-state default.
						if (venda.getCliente().getCidade().getEstado().getCodigo() == FormPrincipal.EMPRESA.getCidade().getEstado().getCodigo()) {
							valorPreDefinidoCFOP = FormPrincipal.EMPRESA_CONFIGURACAO.getCfopPadraoEmissaoNFe();
						} else {
							valorPreDefinidoCFOP = FormPrincipal.EMPRESA_CONFIGURACAO.getCfopPadraoEmissaoNFeOutraUf();
						}
					}else {
						valorPreDefinidoCFOP = FormPrincipal.EMPRESA_CONFIGURACAO.getCfopPadraoEmissaoNFe();
					}

					rotina.setVisible(false);
					CFOP_EMISSAO_NFe = RetornaTexto.getMensagem("Informe a CFOP para emissão da Nota Fiscal",
							valorPreDefinidoCFOP, "Confirmar CFOP", "Usar CFOP Padrão ");
					rotina.setVisible(true);
					rotina.setarFrase("Iniciando o envio da NF-e...");
					// A typed code is looked up in the CFOP registry; if it is missing, only a
					// message is shown and emission goes on with the typed code.
					if (CFOP_EMISSAO_NFe.length() > 0) {
						CfopRepository cfopRepository = new CfopRepository();
						CFOP cfop = cfopRepository.porCodigo(CFOP_EMISSAO_NFe);
						if (cfop == null) {
							rotina.setVisible(false);
							MensagemUtil.mensagemGrande(
									"CFOP " + CFOP_EMISSAO_NFe + " não existe no cadastro de CFOP");
							rotina.setVisible(true);
						} else {
							NATUREZA_OPERACAO_NFe = cfop.getDescricao().toUpperCase();
							// Cut to the first 60 characters and then trimmed, so a 75-character
							// description whose 60th character is a space ends with 59.
							if (NATUREZA_OPERACAO_NFe.length() > 60) {
								NATUREZA_OPERACAO_NFe = NATUREZA_OPERACAO_NFe.substring(0, 60).trim();
							}
						}
					} else {
						// An empty answer takes the default CFOP. A missing or empty description
						// becomes "FATURAMENTO DE MERCADORIAS". It is cut to 60 chars but not
						// uppercased here.
						CFOP_EMISSAO_NFe = valorPreDefinidoCFOP;
						Optional<CFOP> cfop = RetornaCfop.buscar(CFOP_EMISSAO_NFe);
						if (cfop.isPresent()) {
							NATUREZA_OPERACAO_NFe = cfop.get().getDescricao();
							if (NATUREZA_OPERACAO_NFe.length() == 0) {
								NATUREZA_OPERACAO_NFe = "FATURAMENTO DE MERCADORIAS";
							}
							if (NATUREZA_OPERACAO_NFe.length() > 60) {
								NATUREZA_OPERACAO_NFe = NATUREZA_OPERACAO_NFe.substring(0, 60).trim();
							}
						} else {
							NATUREZA_OPERACAO_NFe = "FATURAMENTO DE MERCADORIAS";
						}
					}

					// Only a blank code, such as spaces typed at the prompt, reaches this block;
					// it becomes the company default for the client's state.
					if (venda != null && !StringUtils.isNotBlank(CFOP_EMISSAO_NFe)) {
						if (venda.getCliente().getCidade().getEstado().getCodigo() == FormPrincipal.EMPRESA
								.getCidade().getEstado().getCodigo()) {
							CFOP_EMISSAO_NFe = FormPrincipal.EMPRESA_CONFIGURACAO.getCfopPadraoEmissaoNFe();
						} else {
							CFOP_EMISSAO_NFe = FormPrincipal.EMPRESA_CONFIGURACAO.getCfopPadraoEmissaoNFeOutraUf();
						}

					}
					
						NotaFiscalBuilder nfeBuilder;
						// The builder gets the chosen CFOP, or the configured default for the
						// client's state when the code is empty.
						if (venda.getCliente().getCidade().getEstado().getCodigo() == FormPrincipal.EMPRESA
								.getCidade().getEstado().getCodigo()) {
							nfeBuilder = new NotaFiscalBuilder(
									(CFOP_EMISSAO_NFe.length() > 0 ? CFOP_EMISSAO_NFe
											: FormPrincipal.EMPRESA_CONFIGURACAO.getCfopPadraoEmissaoNFe()),
									Boolean.FALSE);
								nfeBuilder.destinatarioCliente(venda.getCliente());
						} else {
							nfeBuilder = new NotaFiscalBuilder(
									(CFOP_EMISSAO_NFe.length() > 0 ? CFOP_EMISSAO_NFe : FormPrincipal.EMPRESA_CONFIGURACAO.getCfopPadraoEmissaoNFeOutraUf()), Boolean.FALSE);
						}
						
						log.info("Monta destinatario");
						nfeBuilder.destinatarioCliente(venda.getCliente());
					
					log.info("Adiciona venda na nota");
					nfeBuilder.comVenda(venda);
					rotina.fechar();

					log.info("Verifica se tem transportadora");
					if (venda.getTransportadora() != null) {
						nfeBuilder.transportadora(venda.getTransportadora(), null, null);
					}

					log.info("Monta a nota fiscal");
					NotaFiscal nfe = nfeBuilder.montarNFe();

					// The CFOP and nature chosen above are written onto the built note after
					// montarNFe.
					nfe.setCfopNF(CFOP_EMISSAO_NFe);
					nfe.getCabecalho().setNatOp(NATUREZA_OPERACAO_NFe);

					// A non-blank observation is wrapped in asterisks, e.g. "Entrega" becomes "**
					// Entrega **".
					if (StringUtils.isNotBlank(venda.getObservacao())) {
						nfe.setObservacao("** " + venda.getObservacao() + " **");
					}

					// Only a note with at least one item reaches EmissorNFe; an empty item list
					// ends with a message instead.
					if (!nfe.getItensNotaFiscal().isEmpty()) {
						nfe.setModeloDocumento("NFe");

						log.info("Chama o emissor da Nota");
						EmissorNFe emissorNFe = new EmissorNFe(FormPrincipal.EMPRESA, nfe, false);
						log.info("Emitindo nota fiscal");
						emissorNFe.execute();
					} else {
						MensagemUtil.mensagemGrande(
								"NFe/NFCe sem produtos, verifique se o sistema está configurado para emissão somente fiscal</h1></html>");
					}
				} else {
					rotina.fechar();
					MensagemUtil.mensagemGrande("Venda sem cliente!");
				}
			} else {
				MensagemUtil.mensagemGrande("Selecione uma venda fechada!");
			}
		} else {
			MensagemUtil.mensagemGrande("Sem conexão de internet");
		}
	}

}
