/*
 * Keeps the application's settings in fields and moves them to and from a single Java properties
 * file, with keys grouped by prefix such as geral, compras, venda, caixa, recebimento, pagamento,
 * periferico, balanca, cliente, empresa, ordemservico, nfe, invoicy and relatorio. The path
 * constructor binds an instance to that file and creates the file empty when it is missing. Each
 * ler method checks that the file exists, reloads it into the one shared Properties table, and
 * turns its section's text values into Boolean, Integer, Long, Double, BigDecimal, enum or String
 * fields, with its own fallback for missing or malformed text. Each gravar method reloads the same
 * table, overwrites its section's keys from the fields and stores the whole table, so keys of
 * other sections already on disk survive the save. A few fields are fed by keys in two sections,
 * so their value depends on which loader ran last.
 */
package com.galrinia.modelo;

import com.galrinia.exception.NegocioException;
import com.galrinia.interfaces.ArquivoProperties;
import com.galrinia.util.Constantes;
import com.galrinia.util.ManipularFile;
import com.galrinia.util.MensagemUtil;

import jACBrFramework.bal.ACBrBALModelo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Properties;

import javax.swing.JOptionPane;

/**
 * The section methods read the disk only through arquivoExiste and lerArquivo, which both act on
 * the File held in arquivoFile. They write with their own FileOutputStream on that same File.
 * Every section method calls arquivoExiste first, and all of them except
 * gravarParametrosGerais(String, Object) call lerArquivo next.
 */
public class ParametroSistema implements Serializable, ArquivoProperties {

    /**
     * This is the single Properties table shared by every loader and saver. lerArquivo loads the
     * file into it without clearing it first, so keys loaded earlier stay in memory even if the
     * file no longer holds them. Each saver stores this whole table, not only the keys of its own
     * section.
     */
    private Properties arquivo;
    //BALANÇA
    private String portaBalanca;
    /**
     * The scale model is saved under balanca.modelo as its toString text. It is loaded back with
     * ACBrBALModelo.valueOf only when that key is present. It stays null until a load or a setter
     * gives it a value, and gravarParametrosBalanca calls toString on it, so a model has to be set
     * before that save.
     */
    private ACBrBALModelo modeloBalanca;
    // IMPRESSORA DE CUPOM
    private String impressoraNFCe;
    /**
     * The printer names are plain strings copied from geral.impressora_* keys, from relatorio.*
     * keys for the report and label printers, and from venda.impressora_promissoria for the
     * promissory one. When a key is missing the loader stores the four-letter text null rather
     * than a null reference, because the value passes through String.valueOf.
     */
    private String impressoraNFe;
    private String impressoraPedido;
    private String impressoraCupons;
    private String impressoraQrCodePix;
    private String impressoraBar;
    private String impressoraCozinha;
    private String impressoraDelivery;
    private String impressoraPromissoria;
    //IMPRESSORA A4
    private String impressoraRelatorios;
    /**
     * This field is read from relatorio.impressora_etiquetas together with the report title, the
     * logo path and the report printer. These four relatorio keys are the only ones that
     * lerParametrosRelatorio and gravarParametrosRelatorio touch.
     */
    private String impressoraEtiqueta;
    // INICIO DA PARAMENTRIZAÇÃO
    private File arquivoFile;
    /**
     * Every Boolean flag starts as false, so its getter returns a non-null value before any load.
     * A loader replaces the flag with Boolean.parseBoolean of its key. That gives false for a
     * missing key, and true only for the text true in any letter case; for example, yes or 1 both
     * load as false.
     */
    private Boolean geralHabilitarAlertaSonoro = false;
    private Boolean vendaFocoCampoCodigo = false;
    /**
     * This flag is loaded with Boolean.valueOf rather than parseBoolean, which follows the same
     * rule (false for null, true only for true in any case). gravarParametrosBalanca calls
     * toString on it directly, which works because the false default keeps it non-null.
     */
    private Boolean balancaAtiva = false;
    /**
     * Two keys feed this field: geral.abrir_fechar_caixa_automatico through lerParametrosGerais,
     * and caixa.habilitar_abrir_fechar_caixa_automatico through lerParametrosCaixa. gravarGerais
     * and gravarParamentrosCaixa each write the current value back to their own key.
     */
    private Boolean abrirFecharCaixaAutomatico = false;
    private Boolean recebimentoCriarMovimentacaoCarteira = false;
    private Boolean botaoGerarNFeEmFoco = false;
    private Boolean botaoImprimirCupomEmFoco = false;
    private Boolean visualizarNFeAposEmissao = false;
    private Boolean gerarContasPagarNFeEntrada = false;
    private Boolean confirmarProdutoPrevendaNoCodigo = false;
    private Boolean verificarGeracaoSpedFiscal = false;
    /**
     * This field has no default. It stays null until lerParametrosGerais parses
     * geral.dias_verificacao_geracao_sped_fiscal. It is set to 1 when that key, or either of the
     * two counters parsed in the same try, is missing or not a whole number.
     */
    private Integer diasVerificacaoSpedFiscal;
    private Boolean usarResolucaoComputador = false;
    private Boolean habilitarVendaEstoqueZero = false;
    private Boolean habilitarImpressaoCupom = false;
    private Boolean permitirEstoqueNegativo = false;
    // CLIENTES
    private Boolean verificarCreditoCliente = false;
    private Boolean bloquearVendaClienteInadimplente = false;
    // VENDAS PARAMETROS
    private Boolean habilitarPrecoDesconto = false;
    private Boolean habilitarPrecoVendaCredito = false;
    private Boolean habilitarVendaCredito = false;
    private Boolean imprimirComprovanteAssinaturaClienteVendaCredito = false;
    // RECEBIMENTO PARAMETROS
    private Boolean habilitarRecebimentoParcial = false;
    private Boolean calcularJurosRecebimento = false;
    private Boolean permitirDescontoJurosRecebimento = false;
    /**
     * Two keys also feed this field: geral.imprimir_comprovante_recebimento and
     * recebimento.imprime_comprovante_recebimento. lerParametrosGerais and
     * lerParametrosRecebimento therefore overwrite each other's value in the order they are
     * called.
     */
    private Boolean imprimirComprovanteRecebimento = false;
    /**
     * This field is left null when recebimento.dias_venda_credito is missing or is not a whole
     * number. getDiasVendaCredito reports that case as 0, so the recebimento saver writes 0
     * instead of the text null.
     */
    private Integer diasVendaCredito;
    /**
     * Unlike diasVendaCredito, this field's getter returns null unchanged. An unset grace period
     * is saved as the text null; on the next load Integer.parseInt rejects that text, and the
     * loader turns it back into null.
     */
    private Integer diasCarenciaContaCredito;
    /**
     * The setter for this field replaces null with 1. So once any load or setter call has run, the
     * field is never null, and gravarGerais writes a number for its key.
     */
    private Integer diasExibirContasReceberPagarVencidas;
    /**
     * This count is parsed from geral.registros_exibir_contas_receber_pagar_vencidas in the same
     * try as the two day counters. Any failure among the three sets all of them to 1, even one
     * that parsed correctly.
     */
    private Integer registrosExibirContasReceberPagarVencidas;
    /**
     * This rate is parsed with Double.parseDouble from recebimento.taxa_juros_venda_credito. It is
     * null when that key is missing or malformed, and getTaxaJurosVendaCredito reports null as
     * 0.0.
     */
    private Double taxaJurosVendaCredito;
    // PAGAMENTO PARAMETROS
    private Boolean alertarContasVencidas = false;
    private Boolean permitirPagamentoContaVencidas = false;
    private Boolean permitirAlterarDataPagamentoConta = false;
    private Boolean imprimirComprovantePagamento = false;
    // INICIO DA PARAMENTRIZAÇÃO IMPRESSORA
    private Constantes.IMPRESSORAS modeloImpressora;
    private Boolean abrirGavetaModoFabricante = false;
    /**
     * portaImpressora, velocidadeImpressora and modeloGaveta are copied raw from their periferico
     * keys, so each is null when its key is missing. gravarParamentrosPeriferico turns such a null
     * into the text null through String.valueOf.
     */
    private String portaImpressora;
    private String velocidadeImpressora;
    private Boolean definirImpressoraPadrao = false;
    private String modeloGaveta;
    private Boolean gavetaInvertida = false;
    private Boolean ascionarGaveta = false;
    // INICIO DA PARAMENTRIZAÇÃO CAIXA
    private Boolean habilitarImpressaoComprovanteCaixa = false;
    private Boolean imprimirComprovanteAberturaCaixa = false;
    private Boolean imprimirComprovanteSangriaCaixa = false;
    private Boolean imprimirComprovanteSuprimentoCaixa = false;
    private Boolean imprimirFechamentoCaixa = false;
    // INICIO DA PARAMENTRIZACAO DA EMPRESA
    private String cnpjEmpresa;
    /**
     * The empresa fields match the empresa.* keys one to one. Both the loader and the saver use
     * the key names enderedo_email_empresa and enderedo_empresa for the two address fields, so the
     * two methods must keep these texts identical.
     */
    private String nomeFantasiaEmpresa;
    private String razaoSocialEmpresa;
    private String telefoneEmpresa;
    private String enderecoEmailEmpresa;
    private String enderecoEmpresa;
    private String ufEmpresa;
    private String mensagemPromocionalEmpresa;
    // INICIO DA PARAMENTRIZACAO DE SANGRIA
    private Boolean gerarSangriaContaPagar = false;
    // INICIO DA PARAMENTRIZACAO DE CONEXÃO COM A INVOICY
    private Boolean habilitadoEmissaoNFeInvoicy = false;
    private Boolean habilitadoEmissaoNFCeInvoicy = false;
    /**
     * The two invoicy strings are loaded and saved as plain text through String.valueOf. A key
     * missing from the file therefore loads as the text null and is written back as that text.
     */
    private String chaveParceiroInvoicy;
    private String chaveAcessoInvoicy;
    // INICIO DA PARAMENTRIZACAO DE RELATORIOS
    private String relatorioTitulo;
    private String relatorioPathLogo;
    // INICIO DA PARAMENTRIZACAO DE AUTOMAÇÃO DE NOTA FISCAL ELETRONICA
    private Boolean nFeImprimirAutomatico = false;
    /**
     * The CFOP and natureza values are read through String.valueOf but written back directly with
     * setProperty. A value that came from lerParametrosNFe is therefore never null when
     * gravarParametrosNFe stores it.
     */
    private String nFeCfopVendaLocal;
    private String nFeNaturezaOperacaoVendaLocal;
    // PARAMENTRIZACAO GERAL DO SISTEMA
    private Boolean habilitarLiberacaoDescontoAcrescimos = false;
    private Boolean etiquetaComPreco = false;
    private Boolean permitirFuncionariosVariosUsuarios = false;
    private Boolean vendaFinalizarVendaPreVendaDeixarPendente = false;
    private Boolean modoVendaMesa = false;
    private Boolean visualizarImprimirFechamentoMesa = false;
    private Boolean imprimirPedidoMesa = false;
    private Boolean vendaRetaguardaImprimirCupom = false;
    private Boolean validarProdutosTributadosNFe = false;
    private Boolean notaFiscalMontarItemSoFiscal = false;
    private Boolean vendaImpressaoFolhaA4Retrato = false;
    private Boolean modoLoja = false; 
    private Boolean estacaoServidorUninfe = false;
    // PARAMENTRIZACAO DIALOG NFE
    private Boolean exibirDialogEnvioNFe = false;
    private Boolean gerarNFeTodasVendas = false;
    private Boolean vendaPagamentoFocoCampoValor = false;
    private Boolean emitirNotaPromissoriaNaRetaguarda = false;
    private Boolean vendaExibirJanelaPesquisaProdutoPequena = false;
    private Boolean vendaPesquisarProdutoPeloInicio = false;
    private Boolean vendaImprimirFichaProduto = false;
    /**
     * This id is parsed with Long.parseLong from compras.id_objeto_custo_recebimento in its own
     * try. A bad value sets only this field to null and leaves the three counters parsed just
     * before it untouched.
     */
    private Long idObjetoCustoRecebimento;
    // PARAMENTRIZAÇÃO PRODUTO PADRÃO VENDA AVULSA
    private String codigoProdutoVendaAvulsa;
    // PARAMENTRIZAÇÃO DE GERAL
    private Boolean exibirJanelaAlerta = false;
    private Boolean movimentarParaCaixaCentral = false;
    private Boolean pagamentoCriarMovimentacaoCarteira = false;
    private Boolean recebimentoComprovanteBobina = false;
    private Boolean notaFiscalConfirmarImpressaoDANFe = false;
    // CONFIGURAÇÕES DE USUÁRIOS 
    private Boolean caixaPermitirUsuarioCaixaAcessarCaixa = false;
    private Boolean caixaPermitirUsuarioCaixaFecharCaixa = false;
    private Boolean caixaPermitirUsuarioCaixaVisualizarVendas = false;
    // PARAMETRIZAÇÃO PARA IMPRESSÃO DE PROMISSORIA NA VENDA
    private Boolean vendaTipoNotaPromissoria = false;
    private Boolean caixaImprimirListaSangriaFechamento = false;
    private Boolean caixaImprimirListaSuprimentoFechamento = false;
    //PARAMETRO MODO VENDA 
    private Boolean vendaHabilitarPrecoPromocao = false;
    private Boolean vendaBuscarOperadorProdutoServico = false;
    private Boolean vendaBuscarOperadorSomenteServico = false;
    //PARAMETROS DA ORDEM DE SERVIÇO
    private Boolean ordemServicoBuscarOperador = false;
    private Boolean ordemServicoBuscarOperadorSomenteServico = false;
    //PARAMETROS MODO ALIMENTO
    private Boolean vendaModoAlimentos = false;
    private Boolean geralExibirNomeBotoesAcessoRapido = false;
    private Boolean notaFiscalDANFeResumida = false;
    private Boolean geralTipoPesquisaEntidade = false;   
    private Boolean perifericoBalancaCampoQuantidadeFormatada = false; 
    private Boolean notaFiscalAbrirJanelaDeObservacao = false; 
    private Boolean vendaRetaguardaPedirObservacaoFinalizar = false;
    private Boolean vendaPDVGradeColorida = false;
    //PARAMETROS DE GOOGLE MAPS
    private String enderecoGoogleMaps;
    private Boolean habilitarAbrirGoogleMapsAposVenda = false;
    private Boolean tabelaBuscaProdutosPDVComFocoNoRegistro = false;
    private Boolean venderProdutoComEstoqueZerado = false;
    private Boolean validarEstoqueDeGrade = false;
    private Boolean validarEstoqueDeLote = false;
    private Boolean validarPorcentagemMaximaDescontoGeral = false;
    /**
     * This field starts at BigDecimal.ZERO, so gravarParamentrosVenda has a value to format even
     * before any load. lerParametrosVenda falls back to ZERO when
     * venda.venda_porcentagem_maxima_desconto_geral is missing or is not a decimal number.
     */
    private BigDecimal porgentagemMaximaDescontoGeral = BigDecimal.ZERO;
    private Boolean vendaSolicitarJustificativaNoCancelamento = false;
    private Boolean ativarModuloPontoNaVenda = false;
    private Boolean vendaPDVDescricaoComIdProduto = false;
    private Boolean compraAtualizarPrecoVenda = false;
    private String nomeUsuarioPadraoFechamento;
    private Boolean caixaAtivarUsuarioPadraoFechamento = false;
    private Boolean solicitarCredencialMasterOperacaoAlta = false;
    private String nomeUsuarioAutenticacaoAlta;
    private Boolean notaFiscalCadastrarItensAutomaticamente = false;
    private String nomeUsuarioVisualizarCaixa;
    private Boolean solicitarCredenciaisUsuarioVisualizarCaixa = false;
    private Boolean buscarProdutoPorCodigoEId = false;
    private Boolean vendaCupomFolhaA4FontePequena = false;
    private Boolean vendaReservarEstoqueOrcamento = false;
    private Boolean vendaEditarComposicaoProdutoComposto = false;
    /**
     * This name is loaded through String.valueOf but saved with a direct setProperty.
     * gravarParamentrosVenda needs it non-null, and a value that came from a load always is
     * non-null.
     */
    private String nomeCampoQuantidadePersonalizada;
    private Boolean impressaoVendaA4CampoQuantidadePersonalizada = false; 
    private Boolean caixaNaoCriarMovimentoAoFechar = false;
    private Boolean vendaInformarDataRetroativa = false;
    private Boolean vendaCupomA4FonteNormal = false;
    private Boolean vendaCupomA4FonteMedia = false;
    private Boolean vendaNaoCancelarContaReceberAutomaticamente = false;
    private Boolean contaReceberConfirmarCancelamento = false;
    private Boolean vendaNotaPromissoriaGerarCarne = false;
    private Boolean ativarSincronizacaoDeDados = false;
    private Boolean imprimirOrcamentoAutomaticamente = false;
    private Boolean visualizarCupom = false;
    private String nomeImpressoraMatricial;
    private Boolean imprimirPedidoMatricial = false;
    
    /**
     * This constructor leaves arquivo and arquivoFile null. An instance built this way needs
     * setArquivo and setArquivoFile before any ler or gravar call, because each of those calls
     * starts with arquivoFile.
     */
    public ParametroSistema() {
    }

    public Boolean getImprimirPedidoMatricial() {
        return imprimirPedidoMatricial;
    }

    public void setImprimirPedidoMatricial(Boolean imprimirPedidoMatricial) {
        this.imprimirPedidoMatricial = imprimirPedidoMatricial;
    }

    public String getImpressoraQrCodePix() {
        return impressoraQrCodePix;
    }

    public void setImpressoraQrCodePix(String impressoraQrCodePix) {
        this.impressoraQrCodePix = impressoraQrCodePix;
    }

    
    
    
    public String getNomeImpressoraMatricial() {
        return nomeImpressoraMatricial;
    }

    public void setNomeImpressoraMatricial(String nomeImpressoraMatricial) {
        this.nomeImpressoraMatricial = nomeImpressoraMatricial;
    }

    
    
    public Boolean getAtivarSincronizacaoDeDados() {
        return ativarSincronizacaoDeDados;
    }

    public void setAtivarSincronizacaoDeDados(Boolean ativarSincronizacaoDeDados) {
        this.ativarSincronizacaoDeDados = ativarSincronizacaoDeDados;
    }
    
    
    public Boolean getVendaNotaPromissoriaGerarCarne() {
        return vendaNotaPromissoriaGerarCarne;
    }

    public void setVendaNotaPromissoriaGerarCarne(Boolean vendaNotaPromissoriaGerarCarne) {
        this.vendaNotaPromissoriaGerarCarne = vendaNotaPromissoriaGerarCarne;
    }

    
    public Boolean getVendaInformarDataRetroativa() {
        return vendaInformarDataRetroativa;
    }

    public void setVendaInformarDataRetroativa(Boolean vendaInformarDataRetroativa) {
        this.vendaInformarDataRetroativa = vendaInformarDataRetroativa;
    }
    
    

    public String getImpressoraDelivery() {
        return impressoraDelivery;
    }

    public void setImpressoraDelivery(String impressoraDelivery) {
        this.impressoraDelivery = impressoraDelivery;
    }

    
    
    
    /**
     * Binds this instance to the settings file at diretorio and prepares an empty Properties
     * table. It does not read the file, so the fields keep their declared defaults until some ler
     * method runs.
     */
    public ParametroSistema(String diretorio) {
        arquivo = new Properties();
        arquivoFile = new File(diretorio);
        
        
        // A missing file is reported in a dialog and then created empty. Later ler calls then find
        // no keys, and every field takes its missing-key fallback: false, null, 1, ZERO or the
        // text null, depending on the field.
        if (!arquivoFile.exists()) {
            MensagemUtil.mensagemGrande("Arquivo de parametrizações não encontrado!", "Arquivo de parametrização", JOptionPane.ERROR_MESSAGE);

            // If the file cannot be created, it stays absent. Every ler and gravar method then
            // skips its work, because arquivoExiste returns false.
            try {
                // createNewFile returns false when the file already exists by the time it runs. It
                // throws IOException when, for example, the parent folder is missing. Comparing
                // its boolean result with Boolean.TRUE unboxes the constant, so this is a plain
                // boolean test, and only a true result shows the second message.
                if (arquivoFile.createNewFile() == Boolean.TRUE) {
                    MensagemUtil.mensagemGrande("Foi criado um novo arquivo de parametrização para o sistema!", "Arquivo de parametrização", JOptionPane.INFORMATION_MESSAGE);
                }
            } catch (IOException ex) {
                new NegocioException("Ocorreu um erro ao criar o novo arquivo de configurações!\n" + ex.getMessage());
            }
        }
    }

    public Boolean getVisualizarCupom() {
        return visualizarCupom;
    }

    public void setVisualizarCupom(Boolean visualizarCupom) {
        this.visualizarCupom = visualizarCupom;
    }

    public Integer getRegistrosExibirContasReceberPagarVencidas() {
        return registrosExibirContasReceberPagarVencidas;
    }

    public void setRegistrosExibirContasReceberPagarVencidas(Integer registrosExibirContasReceberPagarVencidas) {
        this.registrosExibirContasReceberPagarVencidas = registrosExibirContasReceberPagarVencidas;
    }

    public Boolean getVendaNaoCancelarContaReceberAutomaticamente() {
        return vendaNaoCancelarContaReceberAutomaticamente;
    }

    public void setVendaNaoCancelarContaReceberAutomaticamente(Boolean vendaNaoCancelarContaReceberAutomaticamente) {
        this.vendaNaoCancelarContaReceberAutomaticamente = vendaNaoCancelarContaReceberAutomaticamente;
    }

    public Boolean getContaReceberConfirmarCancelamento() {
        return contaReceberConfirmarCancelamento;
    }

    public void setContaReceberConfirmarCancelamento(Boolean contaReceberConfirmarCancelamento) {
        this.contaReceberConfirmarCancelamento = contaReceberConfirmarCancelamento;
    }

    public Boolean getCaixaNaoCriarMovimentoAoFechar() {
        return caixaNaoCriarMovimentoAoFechar;
    }

    public void setCaixaNaoCriarMovimentoAoFechar(Boolean caixaNaoCriarMovimentoAoFechar) {
        this.caixaNaoCriarMovimentoAoFechar = caixaNaoCriarMovimentoAoFechar;
    }

    public String getNomeCampoQuantidadePersonalizada() {
        return nomeCampoQuantidadePersonalizada;
    }

    public void setNomeCampoQuantidadePersonalizada(String nomeCampoQuantidadePersonalizada) {
        this.nomeCampoQuantidadePersonalizada = nomeCampoQuantidadePersonalizada;
    }

    public Boolean getImpressaoVendaA4CampoQuantidadePersonalizada() {
        return impressaoVendaA4CampoQuantidadePersonalizada;
    }

    public void setImpressaoVendaA4CampoQuantidadePersonalizada(Boolean impressaoVendaA4CampoQuantidadePersonalizada) {
        this.impressaoVendaA4CampoQuantidadePersonalizada = impressaoVendaA4CampoQuantidadePersonalizada;
    }

    public Boolean getVendaEditarComposicaoProdutoComposto() {
        return vendaEditarComposicaoProdutoComposto;
    }

    public void setVendaEditarComposicaoProdutoComposto(Boolean vendaEditarComposicaoProdutoComposto) {
        this.vendaEditarComposicaoProdutoComposto = vendaEditarComposicaoProdutoComposto;
    }

    public Integer getDiasExibirContasReceberPagarVencidas() {
        return diasExibirContasReceberPagarVencidas;
    }

    /**
     * Null becomes 1, the same value lerParametrosGerais uses when the key cannot be parsed. For
     * example, setDiasExibirContasReceberPagarVencidas(null) followed by gravarGerais writes 1,
     * not null.
     */
    public void setDiasExibirContasReceberPagarVencidas(Integer diasExibirContasReceberPagarVencidas) {
        if (diasExibirContasReceberPagarVencidas == null) {
            this.diasExibirContasReceberPagarVencidas = new Integer("1");
        } else {
            this.diasExibirContasReceberPagarVencidas = diasExibirContasReceberPagarVencidas;
        }
    }

    public Boolean getVendaReservarEstoqueOrcamento() {
        return vendaReservarEstoqueOrcamento;
    }

    public void setVendaReservarEstoqueOrcamento(Boolean vendaReservarEstoqueOrcamento) {
        this.vendaReservarEstoqueOrcamento = vendaReservarEstoqueOrcamento;
    }

    public Boolean getVendaCupomA4FonteNormal() {
        return vendaCupomA4FonteNormal;
    }

    public void setVendaCupomA4FonteNormal(Boolean vendaCupomA4FonteNormal) {
        this.vendaCupomA4FonteNormal = vendaCupomA4FonteNormal;
    }

    public Boolean getVendaCupomA4FonteMedia() {
        return vendaCupomA4FonteMedia;
    }

    public void setVendaCupomA4FonteMedia(Boolean vendaCupomA4FonteMedia) {
        this.vendaCupomA4FonteMedia = vendaCupomA4FonteMedia;
    }
            
     public Boolean getBuscarProdutoPorCodigoEId() {
        return buscarProdutoPorCodigoEId;
    }

    public void setBuscarProdutoPorCodigoEId(Boolean buscarProdutoPorCodigoEId) {
        this.buscarProdutoPorCodigoEId = buscarProdutoPorCodigoEId;
    }

    public Boolean getVendaCupomFolhaA4FontePequena() {
        return vendaCupomFolhaA4FontePequena;
    }

    public void setVendaCupomFolhaA4FontePequena(Boolean vendaCupomFolhaA4FontePequena) {
        this.vendaCupomFolhaA4FontePequena = vendaCupomFolhaA4FontePequena;
    }

    public String getNomeUsuarioVisualizarCaixa() {
        return nomeUsuarioVisualizarCaixa;
    }

    public void setNomeUsuarioVisualizarCaixa(String nomeUsuarioVisualizarCaixa) {
        this.nomeUsuarioVisualizarCaixa = nomeUsuarioVisualizarCaixa;
    }

    public Boolean getSolicitarCredenciaisUsuarioVisualizarCaixa() {
        return solicitarCredenciaisUsuarioVisualizarCaixa;
    }

    public void setSolicitarCredenciaisUsuarioVisualizarCaixa(Boolean solicitarCredenciaisUsuarioVisualizarCaixa) {
        this.solicitarCredenciaisUsuarioVisualizarCaixa = solicitarCredenciaisUsuarioVisualizarCaixa;
    }

    public Boolean getNotaFiscalCadastrarItensAutomaticamente() {
        return notaFiscalCadastrarItensAutomaticamente;
    }

    public void setNotaFiscalCadastrarItensAutomaticamente(Boolean notaFiscalCadastrarItensAutomaticamente) {
        this.notaFiscalCadastrarItensAutomaticamente = notaFiscalCadastrarItensAutomaticamente;
    }

    public String getNomeUsuarioAutenticacaoAlta() {
        return nomeUsuarioAutenticacaoAlta;
    }

    public void setNomeUsuarioAutenticacaoAlta(String nomeUsuarioAutenticacaoAlta) {
        this.nomeUsuarioAutenticacaoAlta = nomeUsuarioAutenticacaoAlta;
    }

    public Boolean getSolicitarCredencialMasterOperacaoAlta() {
        return solicitarCredencialMasterOperacaoAlta;
    }

    public void setSolicitarCredencialMasterOperacaoAlta(Boolean solicitarCredencialMasterOperacaoAlta) {
        this.solicitarCredencialMasterOperacaoAlta = solicitarCredencialMasterOperacaoAlta;
    }

    public Boolean getCaixaAtivarUsuarioPadraoFechamento() {
        return caixaAtivarUsuarioPadraoFechamento;
    }

    public void setCaixaAtivarUsuarioPadraoFechamento(Boolean caixaAtivarUsuarioPadraoFechamento) {
        this.caixaAtivarUsuarioPadraoFechamento = caixaAtivarUsuarioPadraoFechamento;
    }

    public String getNomeUsuarioPadraoFechamento() {
        return nomeUsuarioPadraoFechamento;
    }

    public void setNomeUsuarioPadraoFechamento(String nomeUsuarioPadraoFechamento) {
        this.nomeUsuarioPadraoFechamento = nomeUsuarioPadraoFechamento;
    }

    public String getEnderecoGoogleMaps() {
        return enderecoGoogleMaps;
    }

    public void setEnderecoGoogleMaps(String enderecoGoogleMaps) {
        this.enderecoGoogleMaps = enderecoGoogleMaps;
    }

    public Boolean getHabilitarAbrirGoogleMapsAposVenda() {
        return habilitarAbrirGoogleMapsAposVenda;
    }

    public void setHabilitarAbrirGoogleMapsAposVenda(Boolean habilitarAbrirGoogleMapsAposVenda) {
        this.habilitarAbrirGoogleMapsAposVenda = habilitarAbrirGoogleMapsAposVenda;
    }

    public Boolean getGeralTipoPesquisaEntidade() {
        return geralTipoPesquisaEntidade;
    }

    public void setGeralTipoPesquisaEntidade(Boolean geralTipoPesquisaEntidade) {
        this.geralTipoPesquisaEntidade = geralTipoPesquisaEntidade;
    }

    public Boolean getPerifericoBalancaCampoQuantidadeFormatada() {
        return perifericoBalancaCampoQuantidadeFormatada;
    }

    public void setPerifericoBalancaCampoQuantidadeFormatada(Boolean perifericoBalancaCampoQuantidadeFormatada) {
        this.perifericoBalancaCampoQuantidadeFormatada = perifericoBalancaCampoQuantidadeFormatada;
    }

    
    public Boolean getVisualizarNFeAposEmissao() {
        return visualizarNFeAposEmissao;
    }

    public void setVisualizarNFeAposEmissao(Boolean visualizarNFeAposEmissao) {
        this.visualizarNFeAposEmissao = visualizarNFeAposEmissao;
    }

    
    public Boolean getNotaFiscalAbrirJanelaDeObservacao() {
        return notaFiscalAbrirJanelaDeObservacao;
    }

    public void setNotaFiscalAbrirJanelaDeObservacao(Boolean notaFiscalAbrirJanelaDeObservacao) {
        this.notaFiscalAbrirJanelaDeObservacao = notaFiscalAbrirJanelaDeObservacao;
    }

    
    public Boolean getBotaoGerarNFeEmFoco() {
        return botaoGerarNFeEmFoco;
    }

    public void setBotaoGerarNFeEmFoco(Boolean botaoGerarNFeEmFoco) {
        this.botaoGerarNFeEmFoco = botaoGerarNFeEmFoco;
    }

    public Boolean getModoVendaMesa() {
        return modoVendaMesa;
    }

    public void setModoVendaMesa(Boolean modoVendaMesa) {
        this.modoVendaMesa = modoVendaMesa;
    }

    /**
     * Returns the live shared table, not a copy. Keys a caller sets on it are stored by the next
     * gravar call. The next lerArquivo overwrites any of those keys that the file also holds.
     */
    public Properties getArquivo() {
        return arquivo;
    }

    /**
     * Replaces the shared table. Later loads fill the new table, and each section saver reloads
     * the file into it before storing, so keys already on disk are still written back.
     * gravarParametrosGerais(String, Object) does not reload, so it stores only what the new table
     * holds.
     */
    public void setArquivo(Properties arquivo) {
        this.arquivo = arquivo;
    }

    public File getArquivoFile() {
        return arquivoFile;
    }

    /**
     * Points every later ler and gravar call at another file. Unlike the path constructor, it does
     * not create a missing file, so with a missing target the section methods do nothing.
     */
    public void setArquivoFile(File arquivoFile) {
        this.arquivoFile = arquivoFile;
    }

    public Boolean getAbrirFecharCaixaAutomatico() {
        return abrirFecharCaixaAutomatico;
    }

    public void setAbrirFecharCaixaAutomatico(Boolean abrirFecharCaixaAutomatico) {
        this.abrirFecharCaixaAutomatico = abrirFecharCaixaAutomatico;
    }

    public Boolean getHabilitarVendaEstoqueZero() {
        return habilitarVendaEstoqueZero;
    }

    public void setHabilitarVendaEstoqueZero(Boolean habilitarVendaEstoqueZero) {
        this.habilitarVendaEstoqueZero = habilitarVendaEstoqueZero;
    }

    public Integer getDiasCarenciaContaCredito() {
        return diasCarenciaContaCredito;
    }

    public void setDiasCarenciaContaCredito(Integer diasCarenciaContaCredito) {
        this.diasCarenciaContaCredito = diasCarenciaContaCredito;
    }

    public Boolean getUsarResolucaoComputador() {
        return usarResolucaoComputador;
    }

    public void setUsarResolucaoComputador(Boolean usarResolucaoComputador) {
        this.usarResolucaoComputador = usarResolucaoComputador;
    }

    public Boolean getPermitirEstoqueNegativo() {
        return permitirEstoqueNegativo;
    }

    public void setPermitirEstoqueNegativo(Boolean permitirEstoqueNegativo) {
        this.permitirEstoqueNegativo = permitirEstoqueNegativo;
    }

    public Boolean getImprimirComprovanteRecebimento() {
        return imprimirComprovanteRecebimento;
    }

    public void setImprimirComprovanteRecebimento(Boolean imprimirComprovanteRecebimento) {
        this.imprimirComprovanteRecebimento = imprimirComprovanteRecebimento;
    }

    public Boolean getVerificarCreditoCliente() {
        return verificarCreditoCliente;
    }

    public void setVerificarCreditoCliente(Boolean verificarCreditoCliente) {
        this.verificarCreditoCliente = verificarCreditoCliente;
    }

    public Boolean getBloquearVendaClienteInadimplente() {
        return bloquearVendaClienteInadimplente;
    }

    public void setBloquearVendaClienteInadimplente(Boolean bloquearVendaClienteInadimplente) {
        this.bloquearVendaClienteInadimplente = bloquearVendaClienteInadimplente;
    }

    public Boolean getHabilitarPrecoDesconto() {
        return habilitarPrecoDesconto;
    }

    public void setHabilitarPrecoDesconto(Boolean habilitarPrecoDesconto) {
        this.habilitarPrecoDesconto = habilitarPrecoDesconto;
    }

    public Boolean getHabilitarPrecoVendaCredito() {
        return habilitarPrecoVendaCredito;
    }

    public void setHabilitarPrecoVendaCredito(Boolean habilitarPrecoVendaCredito) {
        this.habilitarPrecoVendaCredito = habilitarPrecoVendaCredito;
    }

    public Boolean getHabilitarVendaCredito() {
        return habilitarVendaCredito;
    }

    public void setHabilitarVendaCredito(Boolean habilitarVendaCredito) {
        this.habilitarVendaCredito = habilitarVendaCredito;
    }

    public Boolean getImprimirComprovanteAssinaturaClienteVendaCredito() {
        return imprimirComprovanteAssinaturaClienteVendaCredito;
    }

    public void setImprimirComprovanteAssinaturaClienteVendaCredito(Boolean imprimirComprovanteAssinaturaClienteVendaCredito) {
        this.imprimirComprovanteAssinaturaClienteVendaCredito = imprimirComprovanteAssinaturaClienteVendaCredito;
    }

    public Boolean getHabilitarRecebimentoParcial() {
        return habilitarRecebimentoParcial;
    }

    public void setHabilitarRecebimentoParcial(Boolean habilitarRecebimentoParcial) {
        this.habilitarRecebimentoParcial = habilitarRecebimentoParcial;
    }

    public Boolean getCalcularJurosRecebimento() {
        return calcularJurosRecebimento;
    }

    public void setCalcularJurosRecebimento(Boolean calcularJurosRecebimento) {
        this.calcularJurosRecebimento = calcularJurosRecebimento;
    }

    public Boolean getPermitirDescontoJurosRecebimento() {
        return permitirDescontoJurosRecebimento;
    }

    public void setPermitirDescontoJurosRecebimento(Boolean permitirDescontoJurosRecebimento) {
        this.permitirDescontoJurosRecebimento = permitirDescontoJurosRecebimento;
    }

    public Integer getDiasVendaCredito() {
        // Reports a null count as 0. Example: after a load of recebimento.dias_venda_credito=abc
        // the field is null, this getter returns 0, and gravarParamentrosRecebimento writes 0.
        return diasVendaCredito != null ? diasVendaCredito : 0;
    }

    public void setDiasVendaCredito(Integer diasVendaCredito) {
        this.diasVendaCredito = diasVendaCredito;
    }

    public Double getTaxaJurosVendaCredito() {
        // The conditional mixes Double and int, so Java unboxes the field and widens the literal,
        // giving the double 0.0 for null. The saver therefore writes 0.0, and the next load parses
        // that text back as 0.0 rather than null.
        return taxaJurosVendaCredito != null ? taxaJurosVendaCredito : 0;
    }

    public void setTaxaJurosVendaCredito(Double taxaJurosVendaCredito) {
        this.taxaJurosVendaCredito = taxaJurosVendaCredito;
    }

    public Boolean getAlertarContasVencidas() {
        return alertarContasVencidas;
    }

    public void setAlertarContasVencidas(Boolean alertarContasVencidas) {
        this.alertarContasVencidas = alertarContasVencidas;
    }

    public Boolean getPermitirPagamentoContaVencidas() {
        return permitirPagamentoContaVencidas;
    }

    public void setPermitirPagamentoContaVencidas(Boolean permitirPagamentoContaVencidas) {
        this.permitirPagamentoContaVencidas = permitirPagamentoContaVencidas;
    }

    public Boolean getPermitirAlterarDataPagamentoConta() {
        return permitirAlterarDataPagamentoConta;
    }

    public void setPermitirAlterarDataPagamentoConta(Boolean permitirAlterarDataPagamentoConta) {
        this.permitirAlterarDataPagamentoConta = permitirAlterarDataPagamentoConta;
    }

    public Boolean getImprimirComprovantePagamento() {
        return imprimirComprovantePagamento;
    }

    public void setImprimirComprovantePagamento(Boolean imprimirComprovantePagamento) {
        this.imprimirComprovantePagamento = imprimirComprovantePagamento;
    }

    public Constantes.IMPRESSORAS getModeloImpressora() {
        return modeloImpressora;
    }

    public void setModeloImpressora(Constantes.IMPRESSORAS modeloImpressora) {
        try {
            this.modeloImpressora = modeloImpressora;
        } catch (Exception e) {
            this.modeloImpressora = Constantes.IMPRESSORAS.IMPRESSORA_DEFAULT;
        }

    }

    public String getPortaImpressora() {
        return portaImpressora;
    }

    public void setPortaImpressora(String portaImpressora) {
        this.portaImpressora = portaImpressora;
    }

    public String getVelocidadeImpressora() {
        return velocidadeImpressora;
    }

    public void setVelocidadeImpressora(String velocidadeImpressora) {
        this.velocidadeImpressora = velocidadeImpressora;
    }

    public Boolean getDefinirImpressoraPadrao() {
        return definirImpressoraPadrao;
    }

    public void setDefinirImpressoraPadrao(Boolean definirImpressoraPadrao) {
        this.definirImpressoraPadrao = definirImpressoraPadrao;
    }

    public String getModeloGaveta() {
        return modeloGaveta;
    }

    public void setModeloGaveta(String modeloGaveta) {
        this.modeloGaveta = modeloGaveta;
    }

    public Boolean getGavetaInvertida() {
        return gavetaInvertida;
    }

    public void setGavetaInvertida(Boolean gavetaInvertida) {
        this.gavetaInvertida = gavetaInvertida;
    }

    public Boolean getHabilitarImpressaoComprovanteCaixa() {
        return habilitarImpressaoComprovanteCaixa;
    }

    public void setHabilitarImpressaoComprovanteCaixa(Boolean habilitarImpressaoComprovanteCaixa) {
        this.habilitarImpressaoComprovanteCaixa = habilitarImpressaoComprovanteCaixa;
    }

    public Boolean getImprimirComprovanteAberturaCaixa() {
        return imprimirComprovanteAberturaCaixa;
    }

    public void setImprimirComprovanteAberturaCaixa(Boolean imprimirComprovanteAberturaCaixa) {
        this.imprimirComprovanteAberturaCaixa = imprimirComprovanteAberturaCaixa;
    }

    public Boolean getImprimirComprovanteSangriaCaixa() {
        return imprimirComprovanteSangriaCaixa;
    }

    public void setImprimirComprovanteSangriaCaixa(Boolean imprimirComprovanteSangriaCaixa) {
        this.imprimirComprovanteSangriaCaixa = imprimirComprovanteSangriaCaixa;
    }

    public Boolean getImprimirComprovanteSuprimentoCaixa() {
        return imprimirComprovanteSuprimentoCaixa;
    }

    public void setImprimirComprovanteSuprimentoCaixa(Boolean imprimirComprovanteSuprimentoCaixa) {
        this.imprimirComprovanteSuprimentoCaixa = imprimirComprovanteSuprimentoCaixa;
    }

    public Boolean getImprimirFechamentoCaixa() {
        return imprimirFechamentoCaixa;
    }

    public void setImprimirFechamentoCaixa(Boolean imprimirFechamentoCaixa) {
        this.imprimirFechamentoCaixa = imprimirFechamentoCaixa;
    }

    public String getCnpjEmpresa() {
        return cnpjEmpresa;
    }

    public void setCnpjEmpresa(String cnpjEmpresa) {
        this.cnpjEmpresa = cnpjEmpresa;
    }

    public String getNomeFantasiaEmpresa() {
        return nomeFantasiaEmpresa;
    }

    public void setNomeFantasiaEmpresa(String nomeFantasiaEmpresa) {
        this.nomeFantasiaEmpresa = nomeFantasiaEmpresa;
    }

    public String getRazaoSocialEmpresa() {
        return razaoSocialEmpresa;
    }

    public void setRazaoSocialEmpresa(String razaoSocialEmpresa) {
        this.razaoSocialEmpresa = razaoSocialEmpresa;
    }

    public String getEnderecoEmailEmpresa() {
        return enderecoEmailEmpresa;
    }

    public void setEnderecoEmailEmpresa(String enderecoEmailEmpresa) {
        this.enderecoEmailEmpresa = enderecoEmailEmpresa;
    }

    public String getEnderecoEmpresa() {
        return enderecoEmpresa;
    }

    public void setEnderecoEmpresa(String enderecoEmpresa) {
        this.enderecoEmpresa = enderecoEmpresa;
    }

    public String getUfEmpresa() {
        return ufEmpresa;
    }

    public void setUfEmpresa(String ufEmpresa) {
        this.ufEmpresa = ufEmpresa;
    }

    public String getMensagemPromocionalEmpresa() {
        return mensagemPromocionalEmpresa;
    }

    public void setMensagemPromocionalEmpresa(String mensagemPromocionalEmpresa) {
        this.mensagemPromocionalEmpresa = mensagemPromocionalEmpresa;
    }

    public String getTelefoneEmpresa() {
        return telefoneEmpresa;
    }

    public void setTelefoneEmpresa(String telefoneEmpresa) {
        this.telefoneEmpresa = telefoneEmpresa;
    }

    public Boolean getHabilitarImpressaoCupom() {
        return habilitarImpressaoCupom;
    }

    public void setHabilitarImpressaoCupom(Boolean habilitarImpressaoCupom) {
        this.habilitarImpressaoCupom = habilitarImpressaoCupom;
    }

    public Boolean getGerarSangriaContaPagar() {
        return gerarSangriaContaPagar;
    }

    public void setGerarSangriaContaPagar(Boolean gerarSangriaContaPagar) {
        this.gerarSangriaContaPagar = gerarSangriaContaPagar;
    }

    public Boolean getHabilitadoEmissaoNFeInvoicy() {
        return habilitadoEmissaoNFeInvoicy;
    }

    public void setHabilitadoEmissaoNFeInvoicy(Boolean habilitadoEmissaoNFeInvoicy) {
        this.habilitadoEmissaoNFeInvoicy = habilitadoEmissaoNFeInvoicy;
    }

    public Boolean getHabilitadoEmissaoNFCeInvoicy() {
        return habilitadoEmissaoNFCeInvoicy;
    }

    public void setHabilitadoEmissaoNFCeInvoicy(Boolean habilitadoEmissaoNFCeInvoicy) {
        this.habilitadoEmissaoNFCeInvoicy = habilitadoEmissaoNFCeInvoicy;
    }

    public String getChaveParceiroInvoicy() {
        return chaveParceiroInvoicy;
    }

    public void setChaveParceiroInvoicy(String chaveParceiroInvoicy) {
        this.chaveParceiroInvoicy = chaveParceiroInvoicy;
    }

    public String getChaveAcessoInvoicy() {
        return chaveAcessoInvoicy;
    }

    public void setChaveAcessoInvoicy(String chaveAcessoInvoicy) {
        this.chaveAcessoInvoicy = chaveAcessoInvoicy;
    }

    public String getRelatorioTitulo() {
        return relatorioTitulo;
    }

    public void setRelatorioTitulo(String relatorioTitulo) {
        this.relatorioTitulo = relatorioTitulo;
    }

    public String getRelatorioPathLogo() {
        return relatorioPathLogo;
    }

    public void setRelatorioPathLogo(String relatorioPathLogo) {
        this.relatorioPathLogo = relatorioPathLogo;
    }

    public Boolean getnFeImprimirAutomatico() {
        return nFeImprimirAutomatico;
    }

    public void setnFeImprimirAutomatico(Boolean nFeImprimirAutomatico) {
        this.nFeImprimirAutomatico = nFeImprimirAutomatico;
    }

    public String getnFeCfopVendaLocal() {
        return nFeCfopVendaLocal;
    }

    public void setnFeCfopVendaLocal(String nFeCfopVendaLocal) {
        this.nFeCfopVendaLocal = nFeCfopVendaLocal;
    }

    public String getnFeNaturezaOperacaoVendaLocal() {
        return nFeNaturezaOperacaoVendaLocal;
    }

    public void setnFeNaturezaOperacaoVendaLocal(String nFeNaturezaOperacaoVendaLocal) {
        this.nFeNaturezaOperacaoVendaLocal = nFeNaturezaOperacaoVendaLocal;
    }

    public Boolean getHabilitarLiberacaoDescontoAcrescimos() {
        return habilitarLiberacaoDescontoAcrescimos;
    }

    public void setHabilitarLiberacaoDescontoAcrescimos(Boolean habilitarLiberacaoDescontoAcrescimos) {
        this.habilitarLiberacaoDescontoAcrescimos = habilitarLiberacaoDescontoAcrescimos;
    }

    public Boolean getAscionarGaveta() {
        return ascionarGaveta;
    }

    public void setAscionarGaveta(Boolean ascionarGaveta) {
        this.ascionarGaveta = ascionarGaveta;
    }

    public Boolean getEtiquetaComPreco() {
        return etiquetaComPreco;
    }

    public void setEtiquetaComPreco(Boolean etiquetaComPreco) {
        this.etiquetaComPreco = etiquetaComPreco;
    }

    public Boolean getPermitirFuncionariosVariosUsuarios() {
        return permitirFuncionariosVariosUsuarios;
    }

    public void setPermitirFuncionariosVariosUsuarios(Boolean permitirFuncionariosVariosUsuarios) {
        this.permitirFuncionariosVariosUsuarios = permitirFuncionariosVariosUsuarios;
    }

    public Boolean getVendaFinalizarVendaPreVendaDeixarPendente() {
        return vendaFinalizarVendaPreVendaDeixarPendente;
    }

    public void setVendaFinalizarVendaPreVendaDeixarPendente(Boolean vendaFinalizarVendaPreVendaDeixarPendente) {
        this.vendaFinalizarVendaPreVendaDeixarPendente = vendaFinalizarVendaPreVendaDeixarPendente;
    }

    public Boolean getVisualizarImprimirFechamentoMesa() {
        return visualizarImprimirFechamentoMesa;
    }

    public void setVisualizarImprimirFechamentoMesa(Boolean visualizarImprimirFechamentoMesa) {
        this.visualizarImprimirFechamentoMesa = visualizarImprimirFechamentoMesa;
    }

    public Boolean getImprimirPedidoMesa() {
        return imprimirPedidoMesa;
    }

    public void setImprimirPedidoMesa(Boolean imprimirPedidoMesa) {
        this.imprimirPedidoMesa = imprimirPedidoMesa;
    }

    public Boolean getVendaRetaguardaImprimirCupom() {
        return vendaRetaguardaImprimirCupom;
    }

    public void setVendaRetaguardaImprimirCupom(Boolean vendaRetaguardaImprimirCupom) {
        this.vendaRetaguardaImprimirCupom = vendaRetaguardaImprimirCupom;
    }

    public Boolean getValidarProdutosTributadosNFe() {
        return validarProdutosTributadosNFe;
    }

    public void setValidarProdutosTributadosNFe(Boolean validarProdutosTributadosNFe) {
        this.validarProdutosTributadosNFe = validarProdutosTributadosNFe;
    }

    public Boolean getNotaFiscalMontarItemSoFiscal() {
        return notaFiscalMontarItemSoFiscal;
    }

    public void setNotaFiscalMontarItemSoFiscal(Boolean notaFiscalMontarItemSoFiscal) {
        this.notaFiscalMontarItemSoFiscal = notaFiscalMontarItemSoFiscal;
    }

    public Boolean getVendaImpressaoFolhaA4Retrato() {
        return vendaImpressaoFolhaA4Retrato;
    }

    public void setVendaImpressaoFolhaA4Retrato(Boolean vendaImpressaoFolhaA4Retrato) {
        this.vendaImpressaoFolhaA4Retrato = vendaImpressaoFolhaA4Retrato;
    }

    public Boolean getModoLoja() {
        return modoLoja;
    }

    public void setModoLoja(Boolean modoLoja) {
        this.modoLoja = modoLoja;
    }

    public Long getIdObjetoCustoRecebimento() {
        return idObjetoCustoRecebimento;
    }

    public void setIdObjetoCustoRecebimento(Long idObjetoCustoRecebimento) {
        this.idObjetoCustoRecebimento = idObjetoCustoRecebimento;
    }

    public Boolean getVerificarGeracaoSpedFiscal() {
        return verificarGeracaoSpedFiscal;
    }

    public Integer getDiasVerificacaoSpedFiscal() {
        return diasVerificacaoSpedFiscal;
    }

    public void setDiasVerificacaoSpedFiscal(Integer diasVerificacaoSpedFiscal) {
        this.diasVerificacaoSpedFiscal = diasVerificacaoSpedFiscal;
    }

    public void setVerificarGeracaoSpedFiscal(Boolean verificarGeracaoSpedFiscal) {
        this.verificarGeracaoSpedFiscal = verificarGeracaoSpedFiscal;
    }

    public Boolean getEstacaoServidorUninfe() {
        return estacaoServidorUninfe;
    }

    public void setEstacaoServidorUninfe(Boolean estacaoServidorUninfe) {
        this.estacaoServidorUninfe = estacaoServidorUninfe;
    }

    public Boolean getExibirDialogEnvioNFe() {
        return exibirDialogEnvioNFe;
    }

    public void setExibirDialogEnvioNFe(Boolean exibirDialogEnvioNFe) {
        this.exibirDialogEnvioNFe = exibirDialogEnvioNFe;
    }

    public Boolean getGerarNFeTodasVendas() {
        return gerarNFeTodasVendas;
    }

    public void setGerarNFeTodasVendas(Boolean gerarNFeTodasVendas) {
        this.gerarNFeTodasVendas = gerarNFeTodasVendas;
    }

    public String getCodigoProdutoVendaAvulsa() {
        return codigoProdutoVendaAvulsa;
    }

    public void setCodigoProdutoVendaAvulsa(String codigoProdutoVendaAvulsa) {
        this.codigoProdutoVendaAvulsa = codigoProdutoVendaAvulsa;
    }

    public Boolean getEmitirNotaPromissoriaNaRetaguarda() {
        return emitirNotaPromissoriaNaRetaguarda;
    }

    public void setEmitirNotaPromissoriaNaRetaguarda(Boolean emitirNotaPromissoriaNaRetaguarda) {
        this.emitirNotaPromissoriaNaRetaguarda = emitirNotaPromissoriaNaRetaguarda;
    }

    public Boolean getConfirmarProdutoPrevendaNoCodigo() {
        return confirmarProdutoPrevendaNoCodigo;
    }

    public void setConfirmarProdutoPrevendaNoCodigo(Boolean confirmarProdutoPrevendaNoCodigo) {
        this.confirmarProdutoPrevendaNoCodigo = confirmarProdutoPrevendaNoCodigo;
    }

    public String getImpressoraNFCe() {
        return impressoraNFCe;
    }

    public void setImpressoraNFCe(String impressoraNFCe) {
        this.impressoraNFCe = impressoraNFCe;
    }

    public String getImpressoraNFe() {
        return impressoraNFe;
    }

    public void setImpressoraNFe(String impressoraNFe) {
        this.impressoraNFe = impressoraNFe;
    }

    public String getImpressoraPedido() {
        return impressoraPedido;
    }

    public void setImpressoraPedido(String impressoraPedido) {
        this.impressoraPedido = impressoraPedido;
    }

    public String getImpressoraCupons() {
        return impressoraCupons;
    }

    public void setImpressoraCupons(String impressoraCupons) {
        this.impressoraCupons = impressoraCupons;
    }

    public String getImpressoraRelatorios() {
        return impressoraRelatorios;
    }

    public void setImpressoraRelatorios(String impressoraRelatorios) {
        this.impressoraRelatorios = impressoraRelatorios;
    }

    public Boolean getBotaoImprimirCupomEmFoco() {
        return botaoImprimirCupomEmFoco;
    }

    public void setBotaoImprimirCupomEmFoco(Boolean botaoImprimirCupomEmFoco) {
        this.botaoImprimirCupomEmFoco = botaoImprimirCupomEmFoco;
    }

    public Boolean getVendaFocoCampoCodigo() {
        return vendaFocoCampoCodigo;
    }

    public void setVendaFocoCampoCodigo(Boolean vendaFocoCampoCodigo) {
        this.vendaFocoCampoCodigo = vendaFocoCampoCodigo;
    }

    public Boolean getVendaPagamentoFocoCampoValor() {
        return vendaPagamentoFocoCampoValor;
    }

    public void setVendaPagamentoFocoCampoValor(Boolean vendaPagamentoFocoCampoValor) {
        this.vendaPagamentoFocoCampoValor = vendaPagamentoFocoCampoValor;
    }

    public String getPortaBalanca() {
        return portaBalanca;
    }

    public void setPortaBalanca(String portaBalanca) {
        this.portaBalanca = portaBalanca;
    }

    public ACBrBALModelo getModeloBalanca() {
        return modeloBalanca;
    }

    public void setModeloBalanca(ACBrBALModelo modeloBalanca) {
        this.modeloBalanca = modeloBalanca;
    }

    public Boolean getBalancaAtiva() {
        return balancaAtiva;
    }

    public void setBalancaAtiva(Boolean balancaAtiva) {
        this.balancaAtiva = balancaAtiva;
    }

    public Boolean getVendaExibirJanelaPesquisaProdutoPequena() {
        return vendaExibirJanelaPesquisaProdutoPequena;
    }

    public void setVendaExibirJanelaPesquisaProdutoPequena(Boolean vendaExibirJanelaPesquisaProdutoPequena) {
        this.vendaExibirJanelaPesquisaProdutoPequena = vendaExibirJanelaPesquisaProdutoPequena;
    }

    public Boolean getVendaImprimirFichaProduto() {
        return vendaImprimirFichaProduto;
    }

    public void setVendaImprimirFichaProduto(Boolean vendaImprimirFichaProduto) {
        this.vendaImprimirFichaProduto = vendaImprimirFichaProduto;
    }

    public Boolean getMovimentarParaCaixaCentral() {
        return movimentarParaCaixaCentral;
    }

    public void setMovimentarParaCaixaCentral(Boolean movimentarParaCaixaCentral) {
        this.movimentarParaCaixaCentral = movimentarParaCaixaCentral;
    }

    public Boolean getRecebimentoComprovanteBobina() {
        return recebimentoComprovanteBobina;
    }

    public void setRecebimentoComprovanteBobina(Boolean recebimentoComprovanteBobina) {
        this.recebimentoComprovanteBobina = recebimentoComprovanteBobina;
    }

    public Boolean getCaixaPermitirUsuarioCaixaAcessarCaixa() {
        return caixaPermitirUsuarioCaixaAcessarCaixa;
    }

    public void setCaixaPermitirUsuarioCaixaAcessarCaixa(Boolean caixaPermitirUsuarioCaixaAcessarCaixa) {
        this.caixaPermitirUsuarioCaixaAcessarCaixa = caixaPermitirUsuarioCaixaAcessarCaixa;
    }

    public Boolean getCaixaPermitirUsuarioCaixaFecharCaixa() {
        return caixaPermitirUsuarioCaixaFecharCaixa;
    }

    public void setCaixaPermitirUsuarioCaixaFecharCaixa(Boolean caixaPermitirUsuarioCaixaFecharCaixa) {
        this.caixaPermitirUsuarioCaixaFecharCaixa = caixaPermitirUsuarioCaixaFecharCaixa;
    }

    public Boolean getCaixaPermitirUsuarioCaixaVisualizarVendas() {
        return caixaPermitirUsuarioCaixaVisualizarVendas;
    }

    public void setCaixaPermitirUsuarioCaixaVisualizarVendas(Boolean caixaPermitirUsuarioCaixaVisualizarVendas) {
        this.caixaPermitirUsuarioCaixaVisualizarVendas = caixaPermitirUsuarioCaixaVisualizarVendas;
    }

    public Boolean getVendaTipoNotaPromissoria() {
        return vendaTipoNotaPromissoria;
    }

    public void setVendaTipoNotaPromissoria(Boolean vendaTipoNotaPromissoria) {
        this.vendaTipoNotaPromissoria = vendaTipoNotaPromissoria;
    }

    public String getImpressoraPromissoria() {
        return impressoraPromissoria;
    }

    public void setImpressoraPromissoria(String impressoraPromissoria) {
        this.impressoraPromissoria = impressoraPromissoria;
    }

    public Boolean getVendaModoAlimentos() {
        return vendaModoAlimentos;
    }

    public void setVendaModoAlimentos(Boolean vendaModoAlimentos) {
        this.vendaModoAlimentos = vendaModoAlimentos;
    }

    public Boolean getVendaBuscarOperadorProdutoServico() {
        return vendaBuscarOperadorProdutoServico;
    }

    public void setVendaBuscarOperadorProdutoServico(Boolean vendaBuscarOperadorProdutoServico) {
        this.vendaBuscarOperadorProdutoServico = vendaBuscarOperadorProdutoServico;
    }

    public Boolean getVendaBuscarOperadorSomenteServico() {
        return vendaBuscarOperadorSomenteServico;
    }

    public void setVendaBuscarOperadorSomenteServico(Boolean vendaBuscarOperadorSomenteServico) {
        this.vendaBuscarOperadorSomenteServico = vendaBuscarOperadorSomenteServico;
    }

    public Boolean getOrdemServicoBuscarOperadorSomenteServico() {
        return ordemServicoBuscarOperadorSomenteServico;
    }

    public void setOrdemServicoBuscarOperadorSomenteServico(Boolean ordemServicoBuscarOperadorSomenteServico) {
        this.ordemServicoBuscarOperadorSomenteServico = ordemServicoBuscarOperadorSomenteServico;
    }

    public Boolean getGeralHabilitarAlertaSonoro() {
        return geralHabilitarAlertaSonoro;
    }

    public void setGeralHabilitarAlertaSonoro(Boolean geralHabilitarAlertaSonoro) {
        this.geralHabilitarAlertaSonoro = geralHabilitarAlertaSonoro;
    }

    public Boolean getVendaRetaguardaPedirObservacaoFinalizar() {
        return vendaRetaguardaPedirObservacaoFinalizar;
    }

    public void setVendaRetaguardaPedirObservacaoFinalizar(Boolean vendaRetaguardaPedirObservacaoFinalizar) {
        this.vendaRetaguardaPedirObservacaoFinalizar = vendaRetaguardaPedirObservacaoFinalizar;
    }

    public Boolean getAbrirGavetaModoFabricante() {
        return abrirGavetaModoFabricante;
    }

    public void setAbrirGavetaModoFabricante(Boolean abrirGavetaModoFabricante) {
        this.abrirGavetaModoFabricante = abrirGavetaModoFabricante;
    }

    public Boolean getAtivarModuloPontoNaVenda() {
        return ativarModuloPontoNaVenda;
    }

    public void setAtivarModuloPontoNaVenda(Boolean ativarModuloPontoNaVenda) {
        this.ativarModuloPontoNaVenda = ativarModuloPontoNaVenda;
    }

    /**
     * Loads arquivoFile into the shared table and returns that same table for any path passed in.
     * Every loader and every section saver goes through here, so each one sees the file as it is
     * on disk at that moment.
     */
    @Override
    public Properties lerArquivo(String diretorio) {
        // The try-with-resources closes the input stream on both success and failure.
        // Properties.load reads the stream as ISO 8859-1 with backslash-u escapes, and it adds or
        // replaces keys without removing the ones already in the table.
        try (FileInputStream entrada = new FileInputStream(arquivoFile)) {
            arquivo.load(entrada);
            return arquivo;
        } catch (IOException ex) {            
            // A read failure is logged and shown in a dialog. The table is then returned with
            // whatever it held before, so the calling loader carries on with earlier or empty
            // values instead of stopping.
            ManipularFile.gravaLogErroPdv(ex.getMessage(), Thread.currentThread().getStackTrace());
            MensagemUtil.mensagemGrande("O arquivo de parametrização do sistema não foi encontrado!", "Exemplo sistemas comerciais", JOptionPane.ERROR_MESSAGE);
            return arquivo;
        }
    }

    public Boolean getGerarContasPagarNFeEntrada() {
        return gerarContasPagarNFeEntrada;
    }

    public void setGerarContasPagarNFeEntrada(Boolean gerarContasPagarNFeEntrada) {
        this.gerarContasPagarNFeEntrada = gerarContasPagarNFeEntrada;
    }

    public Boolean getRecebimentoCriarMovimentacaoCarteira() {
        return recebimentoCriarMovimentacaoCarteira;
    }

    public void setRecebimentoCriarMovimentacaoCarteira(Boolean recebimentoCriarMovimentacaoCarteira) {
        this.recebimentoCriarMovimentacaoCarteira = recebimentoCriarMovimentacaoCarteira;
    }

    public Boolean getVendaPesquisarProdutoPeloInicio() {
        return vendaPesquisarProdutoPeloInicio;
    }

    public void setVendaPesquisarProdutoPeloInicio(Boolean vendaPesquisarProdutoPeloInicio) {
        this.vendaPesquisarProdutoPeloInicio = vendaPesquisarProdutoPeloInicio;
    }

    public Boolean getExibirJanelaAlerta() {
        return exibirJanelaAlerta;
    }

    public void setExibirJanelaAlerta(Boolean exibirJanelaAlerta) {
        this.exibirJanelaAlerta = exibirJanelaAlerta;
    }

    public Boolean getPagamentoCriarMovimentacaoCarteira() {
        return pagamentoCriarMovimentacaoCarteira;
    }

    public void setPagamentoCriarMovimentacaoCarteira(Boolean pagamentoCriarMovimentacaoCarteira) {
        this.pagamentoCriarMovimentacaoCarteira = pagamentoCriarMovimentacaoCarteira;
    }

    public Boolean getNotaFiscalConfirmarImpressaoDANFe() {
        return notaFiscalConfirmarImpressaoDANFe;
    }

    public void setNotaFiscalConfirmarImpressaoDANFe(Boolean notaFiscalConfirmarImpressaoDANFe) {
        this.notaFiscalConfirmarImpressaoDANFe = notaFiscalConfirmarImpressaoDANFe;
    }

    public Boolean getCaixaImprimirListaSangriaFechamento() {
        return caixaImprimirListaSangriaFechamento;
    }

    public void setCaixaImprimirListaSangriaFechamento(Boolean caixaImprimirListaSangriaFechamento) {
        this.caixaImprimirListaSangriaFechamento = caixaImprimirListaSangriaFechamento;
    }

    public Boolean getCaixaImprimirListaSuprimentoFechamento() {
        return caixaImprimirListaSuprimentoFechamento;
    }

    public void setCaixaImprimirListaSuprimentoFechamento(Boolean caixaImprimirListaSuprimentoFechamento) {
        this.caixaImprimirListaSuprimentoFechamento = caixaImprimirListaSuprimentoFechamento;
    }

    @Override
    public void gravarArquivo(String diretorio) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public Boolean getVendaHabilitarPrecoPromocao() {
        return vendaHabilitarPrecoPromocao;
    }

    public void setVendaHabilitarPrecoPromocao(Boolean vendaHabilitarPrecoPromocao) {
        this.vendaHabilitarPrecoPromocao = vendaHabilitarPrecoPromocao;
    }

    public Boolean getGeralExibirNomeBotoesAcessoRapido() {
        return geralExibirNomeBotoesAcessoRapido;
    }

    public void setGeralExibirNomeBotoesAcessoRapido(Boolean geralExibirNomeBotoesAcessoRapido) {
        this.geralExibirNomeBotoesAcessoRapido = geralExibirNomeBotoesAcessoRapido;
    }

    public Boolean getNotaFiscalDANFeResumida() {
        return notaFiscalDANFeResumida;
    }

    public void setNotaFiscalDANFeResumida(Boolean notaFiscalDANFeResumida) {
        this.notaFiscalDANFeResumida = notaFiscalDANFeResumida;
    }

    public Boolean getOrdemServicoBuscarOperador() {
        return ordemServicoBuscarOperador;
    }

    public void setOrdemServicoBuscarOperador(Boolean ordemServicoBuscarOperador) {
        this.ordemServicoBuscarOperador = ordemServicoBuscarOperador;
    }

    public String getImpressoraEtiqueta() {
        return impressoraEtiqueta;
    }

    public void setImpressoraEtiqueta(String impressoraEtiqueta) {
        this.impressoraEtiqueta = impressoraEtiqueta;
    }

    public Boolean getVendaPDVGradeColorida() {
        return vendaPDVGradeColorida;
    }

    public void setVendaPDVGradeColorida(Boolean vendaPDVGradeColorida) {
        this.vendaPDVGradeColorida = vendaPDVGradeColorida;
    }

    public Boolean getTabelaBuscaProdutosPDVComFocoNoRegistro() {
        return tabelaBuscaProdutosPDVComFocoNoRegistro;
    }

    public void setTabelaBuscaProdutosPDVComFocoNoRegistro(Boolean tabelaBuscaProdutosPDVComFocoNoRegistro) {
        this.tabelaBuscaProdutosPDVComFocoNoRegistro = tabelaBuscaProdutosPDVComFocoNoRegistro;
    }

    public Boolean getVenderProdutoComEstoqueZerado() {
        return venderProdutoComEstoqueZerado;
    }

    public void setVenderProdutoComEstoqueZerado(Boolean venderProdutoComEstoqueZerado) {
        this.venderProdutoComEstoqueZerado = venderProdutoComEstoqueZerado;
    }

    public Boolean getValidarEstoqueDeGrade() {
        return validarEstoqueDeGrade;
    }

    public void setValidarEstoqueDeGrade(Boolean validarEstoqueDeGrade) {
        this.validarEstoqueDeGrade = validarEstoqueDeGrade;
    }

    public Boolean getValidarEstoqueDeLote() {
        return validarEstoqueDeLote;
    }

    public void setValidarEstoqueDeLote(Boolean validarEstoqueDeLote) {
        this.validarEstoqueDeLote = validarEstoqueDeLote;
    }

    public BigDecimal getPorgentagemMaximaDescontoGeral() {
        return porgentagemMaximaDescontoGeral;
    }

    public void setPorgentagemMaximaDescontoGeral(BigDecimal porgentagemMaximaDescontoGeral) {
        try {
            this.porgentagemMaximaDescontoGeral = porgentagemMaximaDescontoGeral;
        } catch (NumberFormatException e) {
            this.porgentagemMaximaDescontoGeral = BigDecimal.ZERO;
        }
    }

    public Boolean getValidarPorcentagemMaximaDescontoGeral() {
        return validarPorcentagemMaximaDescontoGeral;
    }

    public void setValidarPorcentagemMaximaDescontoGeral(Boolean validarPorcentagemMaximaDescontoGeral) {
        this.validarPorcentagemMaximaDescontoGeral = validarPorcentagemMaximaDescontoGeral;
    }

    public Boolean getVendaSolicitarJustificativaNoCancelamento() {
        return vendaSolicitarJustificativaNoCancelamento;
    }

    public void setVendaSolicitarJustificativaNoCancelamento(Boolean vendaSolicitarJustificativaNoCancelamento) {
        this.vendaSolicitarJustificativaNoCancelamento = vendaSolicitarJustificativaNoCancelamento;
    }

    public Boolean getVendaPDVDescricaoComIdProduto() {
        return vendaPDVDescricaoComIdProduto;
    }

    public void setVendaPDVDescricaoComIdProduto(Boolean vendaPDVDescricaoComIdProduto) {
        this.vendaPDVDescricaoComIdProduto = vendaPDVDescricaoComIdProduto;
    }

    public Boolean getCompraAtualizarPrecoVenda() {
        return compraAtualizarPrecoVenda;
    }

    public void setCompraAtualizarPrecoVenda(Boolean compraAtualizarPrecoVenda) {
        this.compraAtualizarPrecoVenda = compraAtualizarPrecoVenda;
    }

    public Boolean getImprimirOrcamentoAutomaticamente() {
        return imprimirOrcamentoAutomaticamente;
    }

    public void setImprimirOrcamentoAutomaticamente(Boolean imprimirOrcamentoAutomaticamente) {
        this.imprimirOrcamentoAutomaticamente = imprimirOrcamentoAutomaticamente;
    }

    public String getImpressoraBar() {
        return impressoraBar;
    }

    public void setImpressoraBar(String impressoraBar) {
        this.impressoraBar = impressoraBar;
    }

    public String getImpressoraCozinha() {
        return impressoraCozinha;
    }

    public void setImpressoraCozinha(String impressoraCozinha) {
        this.impressoraCozinha = impressoraCozinha;
    }
    
    

    

    /**
     * Answers from arquivoFile and returns the shared Boolean.TRUE or Boolean.FALSE constants.
     * Callers compare the result with == Boolean.TRUE, a reference test that holds only because
     * these exact constants are returned.
     */
    @Override
    public Boolean arquivoExiste(String diretorio) {
        if (arquivoFile.exists()) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    /**
     * Copies the four relatorio.* keys into the title, the logo path and the two printer names,
     * each through String.valueOf. A missing key therefore becomes the text null, and all four are
     * non-null afterwards.
     */
    public void lerParametrosRelatorio() {
        // Every section method starts with this existence check. When the file is absent, the
        // method returns without a dialog, an exception or any change to the fields.
        if (arquivoExiste(arquivoFile.getAbsolutePath()) == Boolean.TRUE) {
            Properties relatorio = lerArquivo(arquivoFile.getAbsolutePath());
            setRelatorioTitulo(String.valueOf(relatorio.getProperty("relatorio.titulo_relatorio")));
            setRelatorioPathLogo(String.valueOf(relatorio.getProperty("relatorio.path_logo_relatorio")));
            setImpressoraRelatorios(String.valueOf(relatorio.getProperty("relatorio.impressora_relatorios")));
            setImpressoraEtiqueta(String.valueOf(relatorio.getProperty("relatorio.impressora_etiquetas")));
        }
    }

    /**
     * Rewrites the settings file with the four report keys updated. The reload first keeps the
     * other sections' keys in the table, so the store below writes them back along with these
     * four. The four values must be non-null for setProperty, which holds after
     * lerParametrosRelatorio.
     */
    public void gravarParametrosRelatorio() {
        if (arquivoExiste(arquivoFile.getAbsolutePath()) == Boolean.TRUE) {
            Properties relatorio = lerArquivo(arquivoFile.getAbsolutePath());
            relatorio.setProperty("relatorio.titulo_relatorio", getRelatorioTitulo());
            relatorio.setProperty("relatorio.path_logo_relatorio", getRelatorioPathLogo());
            relatorio.setProperty("relatorio.impressora_relatorios", getImpressoraRelatorios());
            relatorio.setProperty("relatorio.impressora_etiquetas", getImpressoraEtiqueta());
            try {
                // Opening the FileOutputStream truncates the file at once. The store call then
                // writes the whole shared table from scratch.
                FileOutputStream file = new FileOutputStream(arquivoFile);
                // store writes the comment as the first line, then a date line, then every key of
                // the shared table in hash order, escaping characters outside Latin-1. The key
                // order in the file is therefore not the order of the setProperty calls above.
                relatorio.store(file, "PARAMETRIZAÇÃO  DO SISTEMA");
                file.close();
            } catch (IOException ex) {               
                // A write failure is logged, shown in a dialog and raised as NegocioException.
                // That exception must be unchecked, since the method declares no throws clause, so
                // callers that need to react have to catch it explicitly. The same handling
                // appears in every saver below.
                ManipularFile.gravaLogErroPdv(ex.getMessage(), Thread.currentThread().getStackTrace());
                MensagemUtil.mensagemGrande("Não foi possível gravar o arquivo de parametrização em : " + arquivoFile.getPath() + "\n" + ex.getMessage(), "Arquivo de parametrização", JOptionPane.ERROR_MESSAGE);
                throw new NegocioException("O arquivo de parametrização não foi encontrado em : " + arquivoFile.getPath() + "\n" + ex.getMessage());
            }
        }
    }

    /**
     * Reads the four balanca keys. Boolean.valueOf gives false for a missing flag, and the port
     * goes through String.valueOf. The model is converted only when its key exists, so without the
     * key the previous model is kept.
     */
    public void lerParametrosBalanca() {
        if (arquivoExiste(arquivoFile.getAbsolutePath()) == Boolean.TRUE) {
            Properties balanca = lerArquivo(arquivoFile.getAbsolutePath());
            // Boolean.valueOf returns the cached TRUE or FALSE instance, and FALSE for a missing
            // key.
            setBalancaAtiva(Boolean.valueOf(balanca.getProperty("balanca.ativa")));
            setPortaBalanca(String.valueOf(balanca.getProperty("balanca.porta")));
            // Enum valueOf must receive the exact constant name. The null check skips the call
            // when the key is absent, because valueOf throws NullPointerException for a null name.
            if (balanca.getProperty("balanca.modelo") != null) {
                setModeloBalanca(ACBrBALModelo.valueOf(balanca.getProperty("balanca.modelo")));
            }           
            setPerifericoBalancaCampoQuantidadeFormatada(Boolean.valueOf(balanca.getProperty("balanca.campo_quantidade_formatado")));

        }
    }

    /**
     * Writes the four balanca keys. The two flags are never null, thanks to their false defaults.
     * The port, however, goes straight to setProperty and the model goes through toString, so both
     * must be set before this save.
     */
    public void gravarParametrosBalanca() {
        if (arquivoExiste(arquivoFile.getAbsolutePath()) == Boolean.TRUE) {
            Properties balanca = lerArquivo(arquivoFile.getAbsolutePath());
            balanca.setProperty("balanca.ativa", getBalancaAtiva() .toString());
            balanca.setProperty("balanca.porta",  getPortaBalanca());
            balanca.setProperty("balanca.campo_quantidade_formatado",  getPerifericoBalancaCampoQuantidadeFormatada() .toString());
            // lerParametrosBalanca passes this text to ACBrBALModelo.valueOf. The pair round-trips
            // as long as the model's toString is its constant name, which is the case for any enum
            // that does not override toString.
            balanca.setProperty("balanca.modelo",  modeloBalanca.toString());
            try {
                FileOutputStream file = new FileOutputStream(arquivoFile);
                balanca.store(file, "PARAMETRIZAÇÃO  DO SISTEMA");
                file.close();
            } catch (IOException ex) {
                ManipularFile.gravaLogErroPdv(ex.getMessage(), Thread.currentThread().getStackTrace());    
                MensagemUtil.mensagemGrande("Não foi possível gravar o arquivo de parametrização em : " + arquivoFile.getPath() + "\n" + ex.getMessage(), "Arquivo de parametrização", JOptionPane.ERROR_MESSAGE);
                throw new NegocioException("O arquivo de parametrização não foi encontrado em : " + arquivoFile.getPath() + "\n" + ex.getMessage());
            }
        }
    }

    /**
     * Loads the geral and compras keys. The three counters are parsed first inside their own
     * fallback, then the id inside its own fallback, then the flags and printer names.
     */
    public void lerParametrosGerais() {
        if (arquivoExiste(arquivoFile.getAbsolutePath()) == Boolean.TRUE) {
            Properties geral = lerArquivo(arquivoFile.getAbsolutePath());
            // Example of the shared fallback: with registros 20, sped abc and dias 5, registros is
            // parsed as 20, sped fails, and the catch sets all three counters to 1, discarding the
            // 20. A missing key fails the same way, because Integer.parseInt(null) throws
            // NumberFormatException.
            try {
                setRegistrosExibirContasReceberPagarVencidas(Integer.parseInt(geral.getProperty("geral.registros_exibir_contas_receber_pagar_vencidas")));
                setDiasVerificacaoSpedFiscal(Integer.parseInt(geral.getProperty("geral.dias_verificacao_geracao_sped_fiscal")));
                setDiasExibirContasReceberPagarVencidas(Integer.parseInt(geral.getProperty("geral.dias_exibir_contas_receber_pagar_vencidas")));
            } catch (NumberFormatException e) {
                setDiasVerificacaoSpedFiscal(new Integer("1"));
                setDiasExibirContasReceberPagarVencidas(new Integer("1"));
                setRegistrosExibirContasReceberPagarVencidas(new Integer("1"));
            }
            // A missing or non-numeric compras.id_objeto_custo_recebimento leaves the id null, and
            // the settings below are still read.
            try {
                setIdObjetoCustoRecebimento(Long.parseLong(geral.getProperty("compras.id_objeto_custo_recebimento")));
            } catch (NumberFormatException e) {
                setIdObjetoCustoRecebimento(null);
            }
            // The flags from here down use Boolean.parseBoolean and the names use String.valueOf.
            // None of these lines can throw; a missing key yields false or the text null.
            setCompraAtualizarPrecoVenda(Boolean.parseBoolean(geral.getProperty("compras.atualizar_preco_venda")));
            // Some fields here are assigned directly and others through setters. The setters
            // involved only assign, so both forms have the same effect.
            ativarSincronizacaoDeDados = Boolean.parseBoolean(geral.getProperty("geral.ativar_sincronizacao_de_dados"));
            buscarProdutoPorCodigoEId = Boolean.parseBoolean(geral.getProperty("geral.buscar_produto_por_codigo_e_id"));
            notaFiscalCadastrarItensAutomaticamente = Boolean.parseBoolean(geral.getProperty("geral.nota_fiscal_cadastrar_itens_automaticamente"));
            nomeUsuarioAutenticacaoAlta = String.valueOf(geral.getProperty("geral.nome_usuario_autenticacao_alta"));
            solicitarCredencialMasterOperacaoAlta = Boolean.parseBoolean(geral.getProperty("geral.solicitar_credencial_operacao_master"));
            setGeralHabilitarAlertaSonoro(Boolean.parseBoolean(geral.getProperty("geral.habilitar_alerta_sonoro")));
            setGeralTipoPesquisaEntidade(Boolean.parseBoolean(geral.getProperty("geral.tipo_pesquisa_entidade")));
            setGeralExibirNomeBotoesAcessoRapido(Boolean.parseBoolean(geral.getProperty("geral.exibir_nomes_botoes_acesso_rapido")));
            setImpressoraCupons(String.valueOf(geral.getProperty("geral.impressora_cupons")));
            setNomeImpressoraMatricial(String.valueOf(geral.getProperty("geral.impressora_matricial")));
            setImprimirPedidoMatricial(Boolean.parseBoolean(geral.getProperty("geral.imprimir_pedido_matricial")));
            setImpressoraBar(String.valueOf(geral.getProperty("geral.impressora_bar")));
            setImpressoraCozinha(String.valueOf(geral.getProperty("geral.impressora_cozinha")));
            setImpressoraDelivery(String.valueOf(geral.getProperty("geral.impressora_delivery")));
            setImpressoraQrCodePix(String.valueOf(geral.getProperty("geral.impressora_qrcode_pix")));
            setExibirJanelaAlerta(Boolean.parseBoolean(geral.getProperty("geral.exibir_janela_alerta")));
            setImpressoraNFe(String.valueOf(geral.getProperty("geral.impressora_nfe")));
            setImpressoraNFCe(String.valueOf(geral.getProperty("geral.impressora_nfce")));
            setImpressoraPedido(String.valueOf(geral.getProperty("geral.impressora_pedido")));
            setGerarContasPagarNFeEntrada(Boolean.parseBoolean(geral.getProperty("geral.gerar_contas_pagar_nfe_entrada")));
            setVerificarGeracaoSpedFiscal(Boolean.parseBoolean(geral.getProperty("geral.verificar_geracao_sped_fiscal")));
            setPermitirFuncionariosVariosUsuarios(Boolean.parseBoolean(geral.getProperty("geral.permitir_varios_usuarios_por_funcionario")));
            setModoLoja(Boolean.parseBoolean(geral.getProperty("geral.modo_loja")));
            setValidarProdutosTributadosNFe(Boolean.parseBoolean(geral.getProperty("geral.validar_produtos_tributados_nfe")));
            setAbrirFecharCaixaAutomatico(Boolean.parseBoolean(geral.getProperty("geral.abrir_fechar_caixa_automatico")));
            // The key ends in peso while the field is etiquetaComPreco. gravarGerais uses the same
            // key text, and the two must stay identical for the value to survive a save followed
            // by a load.
            setEtiquetaComPreco(Boolean.parseBoolean(geral.getProperty("geral.etiqueta_com_peso")));
            setAscionarGaveta(Boolean.parseBoolean(geral.getProperty("geral.ascionar_gaveta")));
            setHabilitarLiberacaoDescontoAcrescimos(Boolean.parseBoolean(geral.getProperty("geral.liberacao_desconto_acrescimos")));
            setUsarResolucaoComputador(Boolean.parseBoolean(geral.getProperty("geral.usar_resolucao_computador")));
            setHabilitarVendaEstoqueZero(Boolean.parseBoolean(geral.getProperty("geral.habilitar_venda_estoque_zero")));
            setPermitirEstoqueNegativo(Boolean.parseBoolean(geral.getProperty("geral.permitir_estoque_negativo")));
            setImprimirComprovanteRecebimento(Boolean.parseBoolean(geral.getProperty("geral.imprimir_comprovante_recebimento")));
            setEstacaoServidorUninfe(Boolean.parseBoolean(geral.getProperty("geral.estacao_servidor_uninfe")));
            setEmitirNotaPromissoriaNaRetaguarda(Boolean.parseBoolean(geral.getProperty("geral.emitir_nota_promissoria_pre_venda")));
            setMovimentarParaCaixaCentral(Boolean.parseBoolean(geral.getProperty("geral.movimentar_para_caixa_central")));
        }

    }

    /**
     * Writes all forty geral.* and compras.* keys that lerParametrosGerais reads, each through
     * String.valueOf. A null field is therefore stored as the text null instead of failing, and
     * the numeric keys then reload through their parse fallbacks.
     */
    public void gravarGerais() {
        if (arquivoExiste(arquivoFile.getAbsolutePath()) == Boolean.TRUE) {
            Properties geral = lerArquivo(arquivoFile.getAbsolutePath());
            geral.setProperty("geral.ativar_sincronizacao_de_dados", String.valueOf(getAtivarSincronizacaoDeDados()));
            geral.setProperty("geral.registros_exibir_contas_receber_pagar_vencidas", String.valueOf(getRegistrosExibirContasReceberPagarVencidas()));
            geral.setProperty("geral.dias_exibir_contas_receber_pagar_vencidas", String.valueOf(getDiasExibirContasReceberPagarVencidas()));
            // An id that was never set is written as the text null. Long.parseLong rejects that
            // text on the next load, which leaves the id null again, so null round-trips.
            geral.setProperty("compras.id_objeto_custo_recebimento", String.valueOf(getIdObjetoCustoRecebimento()));
            geral.setProperty("compras.atualizar_preco_venda", String.valueOf(getCompraAtualizarPrecoVenda()));
            geral.setProperty("geral.buscar_produto_por_codigo_e_id", String.valueOf(buscarProdutoPorCodigoEId));
            geral.setProperty("geral.nota_fiscal_cadastrar_itens_automaticamente", String.valueOf(notaFiscalCadastrarItensAutomaticamente));
            geral.setProperty("geral.nome_usuario_autenticacao_alta", String.valueOf(nomeUsuarioAutenticacaoAlta));
            geral.setProperty("geral.solicitar_credencial_operacao_master", String.valueOf(solicitarCredencialMasterOperacaoAlta));
            geral.setProperty("geral.habilitar_alerta_sonoro", String.valueOf(getGeralHabilitarAlertaSonoro()));
            geral.setProperty("geral.tipo_pesquisa_entidade", String.valueOf(getGeralTipoPesquisaEntidade()));
            geral.setProperty("geral.exibir_nomes_botoes_acesso_rapido", String.valueOf(getGeralExibirNomeBotoesAcessoRapido()));
            geral.setProperty("geral.movimentar_para_caixa_central", String.valueOf(getMovimentarParaCaixaCentral()));
            geral.setProperty("geral.exibir_janela_alerta", String.valueOf(getExibirJanelaAlerta()));
            geral.setProperty("geral.impressora_cupons", String.valueOf(getImpressoraCupons()));
            geral.setProperty("geral.impressora_bar", String.valueOf(getImpressoraBar()));
            geral.setProperty("geral.impressora_cozinha", String.valueOf(getImpressoraCozinha()));
            geral.setProperty("geral.impressora_delivery", String.valueOf(getImpressoraDelivery()));
            geral.setProperty("geral.impressora_matricial", String.valueOf(nomeImpressoraMatricial));
            geral.setProperty("geral.imprimir_pedido_matricial", String.valueOf(imprimirPedidoMatricial));
            geral.setProperty("geral.impressora_nfe", String.valueOf(getImpressoraNFe()));
            geral.setProperty("geral.impressora_nfce", String.valueOf(getImpressoraNFCe()));
            geral.setProperty("geral.impressora_pedido", String.valueOf(getImpressoraPedido()));
            geral.setProperty("geral.gerar_contas_pagar_nfe_entrada", String.valueOf(getGerarContasPagarNFeEntrada()));
            geral.setProperty("geral.estacao_servidor_uninfe", String.valueOf(getEstacaoServidorUninfe()));
            // Example: if diasVerificacaoSpedFiscal was never set, this line writes null. The next
            // lerParametrosGerais then fails to parse it and resets all three counters to 1.
            geral.setProperty("geral.dias_verificacao_geracao_sped_fiscal", String.valueOf(getDiasVerificacaoSpedFiscal()));
            geral.setProperty("geral.verificar_geracao_sped_fiscal", String.valueOf(getVerificarGeracaoSpedFiscal()));
            geral.setProperty("geral.permitir_varios_usuarios_por_funcionario", String.valueOf(getPermitirFuncionariosVariosUsuarios()));
            geral.setProperty("geral.modo_loja", String.valueOf(getModoLoja()));
            geral.setProperty("geral.validar_produtos_tributados_nfe", String.valueOf(getValidarProdutosTributadosNFe()));
            geral.setProperty("geral.ascionar_gaveta", String.valueOf(getAscionarGaveta()));
            geral.setProperty("geral.etiqueta_com_peso", String.valueOf(getEtiquetaComPreco()));
            geral.setProperty("geral.abrir_fechar_caixa_automatico", String.valueOf(getAbrirFecharCaixaAutomatico()));
            geral.setProperty("geral.liberacao_desconto_acrescimos", String.valueOf(getHabilitarLiberacaoDescontoAcrescimos()));
            geral.setProperty("geral.usar_resolucao_computador", String.valueOf(getUsarResolucaoComputador()));
            geral.setProperty("geral.habilitar_venda_estoque_zero", String.valueOf(getHabilitarVendaEstoqueZero()));
            geral.setProperty("geral.permitir_estoque_negativo", String.valueOf(getPermitirEstoqueNegativo()));
            geral.setProperty("geral.imprimir_comprovante_recebimento", String.valueOf(getImprimirComprovanteRecebimento()));
            geral.setProperty("geral.emitir_nota_promissoria_pre_venda", String.valueOf(getEmitirNotaPromissoriaNaRetaguarda()));
            geral.setProperty("geral.impressora_qrcode_pix", String.valueOf(getImpressoraQrCodePix()));           
            try {
                FileOutputStream file = new FileOutputStream(arquivoFile);
                geral.store(file, "PARAMETRIZAÇÃO  DO SISTEMA");
                file.close();
            } catch (IOException ex) {               
                ManipularFile.gravaLogErroPdv(ex.getMessage(), Thread.currentThread().getStackTrace());
                MensagemUtil.mensagemGrande("Não foi possível gravar o arquivo de parametrização em : " + arquivoFile.getPath() + "\n" + ex.getMessage(), "Arquivo de parametrização", JOptionPane.ERROR_MESSAGE);
                throw new NegocioException("O arquivo de parametrização não foi encontrado em : " + arquivoFile.getPath() + "\n" + ex.getMessage());
            }
        }
    }

    /**
     * Updates only the two cliente.* keys and stores the reloaded table under its own header
     * comment. The header varies from section to section, but it is a comment line, so load
     * ignores it.
     */
    public void gravarParamentrosCliente() {
        if (arquivoExiste(arquivoFile.getAbsolutePath()) == Boolean.TRUE) {
            Properties geral = lerArquivo(arquivoFile.getAbsolutePath());
            geral.setProperty("cliente.verificar_credito_cliente", String.valueOf(getVerificarCreditoCliente()));
            geral.setProperty("cliente.bloquear_venda_cliente_inadimplente", String.valueOf(getBloquearVendaClienteInadimplente()));
            try {
                FileOutputStream file = new FileOutputStream(arquivoFile);
                geral.store(file, "PARAMETRIZAÇÃO DE CLIENTES DO SISTEMA");
                file.close();
            } catch (IOException ex) {                
                ManipularFile.gravaLogErroPdv(ex.getMessage(), Thread.currentThread().getStackTrace());
                MensagemUtil.mensagemGrande("Não foi possível gravar o arquivo de parametrização em : " + arquivoFile.getPath() + "\n" + ex.getMessage(), "Arquivo de parametrização", JOptionPane.ERROR_MESSAGE);
                throw new NegocioException("O arquivo de parametrização não foi encontrado em : " + arquivoFile.getPath() + "\n" + ex.getMessage());
            }
        }
    }

    /**
     * Both flags come from parseBoolean, so a file with no cliente keys turns both customer checks
     * off.
     */
    public void lerParametrosCliente() {
        if (arquivoExiste(arquivoFile.getAbsolutePath()) == Boolean.TRUE) {
            Properties geral = lerArquivo(arquivoFile.getAbsolutePath());
            setVerificarCreditoCliente(Boolean.parseBoolean(geral.getProperty("cliente.verificar_credito_cliente")));
            setBloquearVendaClienteInadimplente(Boolean.parseBoolean(geral.getProperty("cliente.bloquear_venda_cliente_inadimplente")));
        }
    }

    /**
     * Writes the venda.* keys from the sale fields. Most values go through String.valueOf.
     * nomeCampoQuantidadePersonalizada, codigoProdutoVendaAvulsa and enderecoGoogleMaps are passed
     * directly and must be non-null, and the discount percentage is formatted to two decimals.
     */
    public void gravarParamentrosVenda() {
        if (arquivoExiste(arquivoFile.getAbsolutePath()) == Boolean.TRUE) {
            Properties geral = lerArquivo(arquivoFile.getAbsolutePath());

            geral.setProperty("venda.visualizar_cupom", String.valueOf(visualizarCupom));
            geral.setProperty("venda.imprimir_orcamento_automaticamente", String.valueOf(imprimirOrcamentoAutomaticamente));
            geral.setProperty("venda.nota_promissoria_gerar_carne", String.valueOf(getVendaNotaPromissoriaGerarCarne()));
            geral.setProperty("venda.nao_cancelar_conta_receber_automaticamente", String.valueOf(getVendaNaoCancelarContaReceberAutomaticamente()));
            geral.setProperty("venda.tamanho_cupom_a4_fonte_media", String.valueOf(getVendaCupomA4FonteMedia()));
            geral.setProperty("venda.tamanho_cupom_a4_fonte_normal", String.valueOf(getVendaCupomA4FonteNormal()));
            geral.setProperty("venda.informar_data_retroativa", String.valueOf(getVendaInformarDataRetroativa()));
            geral.setProperty("venda.impressao_folha_a4_campo_quantidade_personalizada", String.valueOf(getImpressaoVendaA4CampoQuantidadePersonalizada()));
            geral.setProperty("venda.nome_campo_quantidade_personalizada", nomeCampoQuantidadePersonalizada);
            geral.setProperty("venda.editar_composicao_produto_composto", String.valueOf(getVendaEditarComposicaoProdutoComposto()));
            geral.setProperty("venda.reservar_estoque_orcamento", String.valueOf(getVendaReservarEstoqueOrcamento()));
            geral.setProperty("venda.cupom_folha_a4_fonte_pequena", String.valueOf(getVendaCupomFolhaA4FontePequena()));
            geral.setProperty("venda.mostrar_descricao_com_id_produto", String.valueOf(getVendaPDVDescricaoComIdProduto()));
            geral.setProperty("venda.ativar_modulo_pontos_na_venda", String.valueOf(getAtivarModuloPontoNaVenda()));
            geral.setProperty("venda.venda_solicitar_justificativa_cancelamento", String.valueOf(vendaSolicitarJustificativaNoCancelamento));
            geral.setProperty("venda.venda_validar_porcentagem_maxima_desconto_geral", String.valueOf(getValidarPorcentagemMaximaDescontoGeral()));
            // setScale(2) with no rounding mode only pads or keeps digits: 10 becomes 10.00, 12.5
            // becomes 12.50 and ZERO becomes 0.00. A value such as 12.345 would need rounding, and
            // setScale then throws ArithmeticException, so the percentage may carry at most two
            // significant decimals.
            geral.setProperty("venda.venda_porcentagem_maxima_desconto_geral", getPorgentagemMaximaDescontoGeral().setScale(2).toString());
            geral.setProperty("venda.venda_validar_estoque_lote", String.valueOf(getValidarEstoqueDeLote()));
            geral.setProperty("venda.venda_validar_estoque_grade", String.valueOf(getValidarEstoqueDeGrade()));
            geral.setProperty("venda.venda_vender_produto_com_estoque_zerado", String.valueOf(getVenderProdutoComEstoqueZerado()));
            geral.setProperty("venda.venda_pdv_tabela_foco_registro", String.valueOf(getTabelaBuscaProdutosPDVComFocoNoRegistro()));
            geral.setProperty("venda.venda_pdv_grade_colorida", String.valueOf(getVendaPDVGradeColorida()));
            geral.setProperty("venda.venda_retaguarda_pedir_observacao_finalizar", String.valueOf(getVendaRetaguardaPedirObservacaoFinalizar()));
            geral.setProperty("venda.habilitar_modo_alimento", String.valueOf(getVendaModoAlimentos()));
            geral.setProperty("venda.habilitar_preco_promocional", String.valueOf(getVendaHabilitarPrecoPromocao()));
            geral.setProperty("venda.impressora_promissoria", String.valueOf(getImpressoraPromissoria()));
            geral.setProperty("venda.tipo_nota_promissoria", String.valueOf(getVendaTipoNotaPromissoria()));
            geral.setProperty("venda.pagamento_foco_campo_valor", String.valueOf(getVendaPagamentoFocoCampoValor()));
            geral.setProperty("venda.foco_campo_codigo_pesquisa_pdv", String.valueOf(getVendaFocoCampoCodigo()));
            geral.setProperty("venda.botao_imprimir_cupom_em_foco", String.valueOf(getBotaoImprimirCupomEmFoco()));
            geral.setProperty("venda.confirmar_produto_prevenda_com_enter", String.valueOf(getConfirmarProdutoPrevendaNoCodigo()));
            geral.setProperty("venda.codigo_produto_venda_avulsa", getCodigoProdutoVendaAvulsa());
            geral.setProperty("venda.modo_venda_mesa", String.valueOf(getModoVendaMesa()));
            geral.setProperty("venda.retaguarda_imprimir_cupom", String.valueOf(getVendaRetaguardaImprimirCupom()));
            geral.setProperty("venda.imprimir_pedido_venda", String.valueOf(getImprimirPedidoMesa()));
            geral.setProperty("venda.visualizar_imprimir_fechamento", String.valueOf(getVisualizarImprimirFechamentoMesa()));
            geral.setProperty("venda.habilitar_preco_desconto", String.valueOf(getHabilitarPrecoDesconto()));
            geral.setProperty("venda.habilitar_venda_pendente_prevenda", String.valueOf(getVendaFinalizarVendaPreVendaDeixarPendente()));
            geral.setProperty("venda.habilitar_impressao_cupom", String.valueOf(getHabilitarImpressaoCupom()));
            geral.setProperty("venda.habilitar_preco_venda_credito", String.valueOf(getHabilitarPrecoVendaCredito()));
            // The key reads habilitar_venda_creido here and in lerParametrosVenda. Both places
            // must change together, or the stored flag is lost on the next load.
            geral.setProperty("venda.habilitar_venda_creido", String.valueOf(getHabilitarVendaCredito()));
            geral.setProperty("venda.impressao_folha_a4_retrato", String.valueOf(getVendaImpressaoFolhaA4Retrato()));
            geral.setProperty("venda.imprimir_comprovante_assinatura_cliente_venda_credito", String.valueOf(getImprimirComprovanteAssinaturaClienteVendaCredito()));
            geral.setProperty("venda.venda_exibir_janela_pesquisa_produto_pequena", String.valueOf(getVendaExibirJanelaPesquisaProdutoPequena()));
            geral.setProperty("venda.venda_pesquisar_produto_pelo_inicio", String.valueOf(getVendaPesquisarProdutoPeloInicio()));
            geral.setProperty("venda.imprimir_ficha_produto", String.valueOf(getVendaImprimirFichaProduto()));
            geral.setProperty("venda.buscar_operador_venda_produto_servico", String.valueOf(getVendaBuscarOperadorProdutoServico()));
            geral.setProperty("venda.buscar_operador_venda_somente_servico", String.valueOf(getVendaBuscarOperadorSomenteServico()));
            // The map address is stored without String.valueOf. lerParametrosVenda copies it raw,
            // so after loading a file without venda.link_google_maps the address must be set
            // before this save.
            geral.setProperty("venda.link_google_maps", getEnderecoGoogleMaps());
            geral.setProperty("venda.habilitar_abrir_google_maps_apos_venda", String.valueOf(getHabilitarAbrirGoogleMapsAposVenda()));

            try {
                FileOutputStream file = new FileOutputStream(arquivoFile);
                geral.store(file, "PARAMETRIZAÇÃO DE VENDAS DO SISTEMA");
                file.close();
            } catch (IOException ex) {                
                ManipularFile.gravaLogErroPdv(ex.getMessage(), Thread.currentThread().getStackTrace());
                MensagemUtil.mensagemGrande("Não foi possível gravar o arquivo de parametrização em : " + arquivoFile.getPath() + "\n" + ex.getMessage(), "Arquivo de parametrização", JOptionPane.ERROR_MESSAGE);
                throw new NegocioException("O arquivo de parametrização não foi encontrado em : " + arquivoFile.getPath() + "\n" + ex.getMessage());
            }
        }
    }

    /**
     * Loads the venda.* keys written by gravarParamentrosVenda. The discount percentage is parsed
     * first, inside its own fallback, and then the flags, names and promissory printer.
     */
    public void lerParametrosVenda() {
        if (arquivoExiste(arquivoFile.getAbsolutePath()) == Boolean.TRUE) {
            Properties geral = lerArquivo(arquivoFile.getAbsolutePath());
            setValidarPorcentagemMaximaDescontoGeral(Boolean.parseBoolean(geral.getProperty("venda.venda_validar_porcentagem_maxima_desconto_geral")));
            // new BigDecimal keeps the scale of the text: 15.5 loads as 15.5 and is saved as
            // 15.50. Any failure falls back to ZERO, whether it is NullPointerException for a
            // missing key or NumberFormatException for text such as abc.
            try {
                setPorgentagemMaximaDescontoGeral(new BigDecimal(geral.getProperty("venda.venda_porcentagem_maxima_desconto_geral")));
            } catch (Exception e) {
                setPorgentagemMaximaDescontoGeral(BigDecimal.ZERO);
            }

            // The fields from here to vendaSolicitarJustificativaNoCancelamento are assigned
            // directly rather than through their setters. Those setters only assign, so the result
            // is the same.
            visualizarCupom = Boolean.parseBoolean(geral.getProperty("venda.visualizar_cupom"));
            imprimirOrcamentoAutomaticamente = Boolean.parseBoolean(geral.getProperty("venda.imprimir_orcamento_automaticamente"));
            vendaNotaPromissoriaGerarCarne = Boolean.parseBoolean(geral.getProperty("venda.nota_promissoria_gerar_carne"));
            vendaNaoCancelarContaReceberAutomaticamente = Boolean.parseBoolean(geral.getProperty("venda.nao_cancelar_conta_receber_automaticamente"));
            vendaCupomA4FonteMedia = Boolean.parseBoolean(geral.getProperty("venda.tamanho_cupom_a4_fonte_media"));
            vendaCupomA4FonteNormal = Boolean.parseBoolean(geral.getProperty("venda.tamanho_cupom_a4_fonte_normal"));
            vendaInformarDataRetroativa = Boolean.parseBoolean(geral.getProperty("venda.informar_data_retroativa"));
            impressaoVendaA4CampoQuantidadePersonalizada = Boolean.parseBoolean(geral.getProperty("venda.impressao_folha_a4_campo_quantidade_personalizada"));            
            vendaEditarComposicaoProdutoComposto = Boolean.parseBoolean(geral.getProperty("venda.editar_composicao_produto_composto"));
            vendaReservarEstoqueOrcamento = Boolean.parseBoolean(geral.getProperty("venda.reservar_estoque_orcamento"));
            vendaCupomFolhaA4FontePequena = Boolean.parseBoolean(geral.getProperty("venda.cupom_folha_a4_fonte_pequena"));
            vendaSolicitarJustificativaNoCancelamento = Boolean.parseBoolean(geral.getProperty("venda.venda_solicitar_justificativa_cancelamento"));
            // String.valueOf turns a missing name into the text null. That keeps the direct
            // setProperty for this key in gravarParamentrosVenda from receiving null.
            setNomeCampoQuantidadePersonalizada(String.valueOf(geral.getProperty("venda.nome_campo_quantidade_personalizada")));
            setVendaPDVDescricaoComIdProduto(Boolean.parseBoolean(geral.getProperty("venda.mostrar_descricao_com_id_produto")));
            setAtivarModuloPontoNaVenda(Boolean.parseBoolean(geral.getProperty("venda.ativar_modulo_pontos_na_venda")));
            setValidarEstoqueDeLote(Boolean.parseBoolean(geral.getProperty("venda.venda_validar_estoque_lote")));
            setValidarEstoqueDeGrade(Boolean.parseBoolean(geral.getProperty("venda.venda_validar_estoque_grade")));
            setVenderProdutoComEstoqueZerado(Boolean.parseBoolean(geral.getProperty("venda.venda_vender_produto_com_estoque_zerado")));
            setTabelaBuscaProdutosPDVComFocoNoRegistro(Boolean.parseBoolean(geral.getProperty("venda.venda_pdv_tabela_foco_registro")));
            setVendaPDVGradeColorida(Boolean.parseBoolean(geral.getProperty("venda.venda_pdv_grade_colorida")));
            setVendaRetaguardaPedirObservacaoFinalizar(Boolean.parseBoolean(geral.getProperty("venda.venda_retaguarda_pedir_observacao_finalizar")));
            setVendaModoAlimentos(Boolean.parseBoolean(geral.getProperty("venda.habilitar_modo_alimento")));
            setVendaHabilitarPrecoPromocao(Boolean.parseBoolean(geral.getProperty("venda.habilitar_preco_promocional")));
            setImpressoraPromissoria(String.valueOf(geral.getProperty("venda.impressora_promissoria")));
            setVendaTipoNotaPromissoria(Boolean.parseBoolean(geral.getProperty("venda.tipo_nota_promissoria")));
            setVendaPagamentoFocoCampoValor(Boolean.parseBoolean(geral.getProperty("venda.pagamento_foco_campo_valor")));
            setVendaFocoCampoCodigo(Boolean.parseBoolean(geral.getProperty("venda.foco_campo_codigo_pesquisa_pdv")));
            setBotaoImprimirCupomEmFoco(Boolean.parseBoolean(geral.getProperty("venda.botao_imprimir_cupom_em_foco")));
            setConfirmarProdutoPrevendaNoCodigo(Boolean.parseBoolean(geral.getProperty("venda.confirmar_produto_prevenda_com_enter")));
            setCodigoProdutoVendaAvulsa(String.valueOf(geral.getProperty("venda.codigo_produto_venda_avulsa")));
            setVendaRetaguardaImprimirCupom(Boolean.parseBoolean(geral.getProperty("venda.retaguarda_imprimir_cupom")));
            setImprimirPedidoMesa(Boolean.parseBoolean(geral.getProperty("venda.imprimir_pedido_venda")));
            setModoVendaMesa(Boolean.parseBoolean(geral.getProperty("venda.modo_venda_mesa")));
            setVisualizarImprimirFechamentoMesa(Boolean.parseBoolean(geral.getProperty("venda.visualizar_imprimir_fechamento")));
            setVendaFinalizarVendaPreVendaDeixarPendente(Boolean.parseBoolean(geral.getProperty("venda.habilitar_venda_pendente_prevenda")));
            setHabilitarPrecoDesconto(Boolean.parseBoolean(geral.getProperty("venda.habilitar_preco_desconto")));
            setHabilitarImpressaoCupom(Boolean.parseBoolean(geral.getProperty("venda.habilitar_impressao_cupom")));
            setHabilitarPrecoVendaCredito(Boolean.parseBoolean(geral.getProperty("venda.habilitar_preco_venda_credito")));
            setHabilitarVendaCredito(Boolean.parseBoolean(geral.getProperty("venda.habilitar_venda_creido")));
            setVendaImpressaoFolhaA4Retrato(Boolean.parseBoolean(geral.getProperty("venda.impressao_folha_a4_retrato")));
            setImprimirComprovanteAssinaturaClienteVendaCredito(Boolean.parseBoolean(geral.getProperty("venda.imprimir_comprovante_assinatura_cliente_venda_credito")));
            setVendaExibirJanelaPesquisaProdutoPequena(Boolean.parseBoolean(geral.getProperty("venda.venda_exibir_janela_pesquisa_produto_pequena")));
            setVendaPesquisarProdutoPeloInicio(Boolean.parseBoolean(geral.getProperty("venda.venda_pesquisar_produto_pelo_inicio")));
            setVendaImprimirFichaProduto(Boolean.parseBoolean(geral.getProperty("venda.imprimir_ficha_produto")));
            setVendaBuscarOperadorProdutoServico(Boolean.parseBoolean(geral.getProperty("venda.buscar_operador_venda_produto_servico")));
            setVendaBuscarOperadorSomenteServico(Boolean.parseBoolean(geral.getProperty("venda.buscar_operador_venda_somente_servico")));
            // Unlike the names above, the map address is copied raw, so it is null whenever the
            // key is missing.
            setEnderecoGoogleMaps(geral.getProperty("venda.link_google_maps"));
            setHabilitarAbrirGoogleMapsAposVenda(Boolean.parseBoolean(geral.getProperty("venda.habilitar_abrir_google_maps_apos_venda")));

        }
    }

    /**
     * Updates the two ordemservico.* keys. The header comment it stores is the same text the venda
     * saver uses; load ignores that header, so the shared text has no effect on loading.
     */
    public void gravarParamentrosOrdemServico() {
        if (arquivoExiste(arquivoFile.getAbsolutePath()) == Boolean.TRUE) {
            Properties geral = lerArquivo(arquivoFile.getAbsolutePath());
            geral.setProperty("ordemservico.buscar_operador_somente_servico", String.valueOf(getOrdemServicoBuscarOperadorSomenteServico()));
            geral.setProperty("ordemservico.buscar_operador", String.valueOf(getOrdemServicoBuscarOperador()));
            try {
                FileOutputStream file = new FileOutputStream(arquivoFile);
                geral.store(file, "PARAMETRIZAÇÃO DE VENDAS DO SISTEMA");
                file.close();
            } catch (IOException ex) {                
                ManipularFile.gravaLogErroPdv(ex.getMessage(), Thread.currentThread().getStackTrace());
                MensagemUtil.mensagemGrande("Não foi possível gravar o arquivo de parametrização em : " + arquivoFile.getPath() + "\n" + ex.getMessage(), "Arquivo de parametrização", JOptionPane.ERROR_MESSAGE);
                throw new NegocioException("O arquivo de parametrização não foi encontrado em : " + arquivoFile.getPath() + "\n" + ex.getMessage());
            }
        }
    }

    /**
     * A missing key turns the matching operator search off, through parseBoolean's false.
     */
    public void lerParametrosOrdemServico() {
        if (arquivoExiste(arquivoFile.getAbsolutePath()) == Boolean.TRUE) {
            Properties geral = lerArquivo(arquivoFile.getAbsolutePath());
            setOrdemServicoBuscarOperadorSomenteServico(Boolean.parseBoolean(geral.getProperty("ordemservico.buscar_operador_somente_servico")));
            setOrdemServicoBuscarOperador(Boolean.parseBoolean(geral.getProperty("ordemservico.buscar_operador")));

        }
    }

    /**
     * Writes the ten recebimento.* keys. The credit days and the interest rate go through getters
     * that report null as 0 and 0.0, so those two keys never hold the text null. dias_carencia, by
     * contrast, can.
     */
    public void gravarParamentrosRecebimento() {
        if (arquivoExiste(arquivoFile.getAbsolutePath()) == Boolean.TRUE) {
            Properties geral = lerArquivo(arquivoFile.getAbsolutePath());
            geral.setProperty("recebimento.confirmar_cancelamento", String.valueOf(getContaReceberConfirmarCancelamento()));
            geral.setProperty("recebimento.comprovante_modo_bobina", String.valueOf(getRecebimentoComprovanteBobina()));
            geral.setProperty("recebimento.criar_movimentacao_carteira", String.valueOf(getRecebimentoCriarMovimentacaoCarteira()));
            geral.setProperty("recebimento.habilita_recebimento_parcial", String.valueOf(getHabilitarRecebimentoParcial()));
            geral.setProperty("recebimento.dias_carencia", String.valueOf(getDiasCarenciaContaCredito()));
            geral.setProperty("recebimento.calcula_juros_recebimento", String.valueOf(getCalcularJurosRecebimento()));
            geral.setProperty("recebimento.permite_desconto_juros_recebimento", String.valueOf(getPermitirDescontoJurosRecebimento()));
            // This key takes the same field that gravarGerais writes under
            // geral.imprimir_comprovante_recebimento, so saving both sections makes the two keys
            // agree.
            geral.setProperty("recebimento.imprime_comprovante_recebimento", String.valueOf(getImprimirComprovanteRecebimento()));
            geral.setProperty("recebimento.dias_venda_credito", String.valueOf(getDiasVendaCredito()));
            // Double's string form, such as 2.5 or 0.0, is read back exactly by Double.parseDouble
            // in lerParametrosRecebimento.
            geral.setProperty("recebimento.taxa_juros_venda_credito", String.valueOf(getTaxaJurosVendaCredito()));

            try {
                FileOutputStream file = new FileOutputStream(arquivoFile);
                geral.store(file, "PARAMETRIZAÇÃO DE RECEBIMENTOS DO SISTEMA");
                file.close();
            } catch (IOException ex) {                
                ManipularFile.gravaLogErroPdv(ex.getMessage(), Thread.currentThread().getStackTrace());
                MensagemUtil.mensagemGrande("Não foi possível gravar o arquivo de parametrização em : " + arquivoFile.getPath() + "\n" + ex.getMessage(), "Arquivo de parametrização", JOptionPane.ERROR_MESSAGE);
                throw new NegocioException("O arquivo de parametrização não foi encontrado em : " + arquivoFile.getPath() + "\n" + ex.getMessage());
            }
        }
    }

    /**
     * Loads the recebimento keys. Each of the three numbers has its own try, so one bad number
     * leaves the others as parsed, unlike the shared counter fallback in lerParametrosGerais.
     */
    public void lerParametrosRecebimento() {
        if (arquivoExiste(arquivoFile.getAbsolutePath()) == Boolean.TRUE) {
            Properties geral = lerArquivo(arquivoFile.getAbsolutePath());
            setContaReceberConfirmarCancelamento(Boolean.parseBoolean(geral.getProperty("recebimento.confirmar_cancelamento")));
            setRecebimentoComprovanteBobina(Boolean.parseBoolean(geral.getProperty("recebimento.comprovante_modo_bobina")));
            setRecebimentoCriarMovimentacaoCarteira(Boolean.parseBoolean(geral.getProperty("recebimento.criar_movimentacao_carteira")));
            // A missing or malformed dias_carencia, dias_venda_credito or taxa_juros_venda_credito
            // leaves that field null (Double.parseDouble(null) throws NullPointerException, which
            // is caught too), and the other fields are still set.
            try {
                // Example: dias_carencia=10 loads 10, while the text null written for an unset
                // grace period fails to parse and restores null.
                setDiasCarenciaContaCredito(Integer.parseInt(geral.getProperty("recebimento.dias_carencia")));
            } catch (NumberFormatException e) {
                setDiasCarenciaContaCredito(null);
            }
            setHabilitarRecebimentoParcial(Boolean.parseBoolean(geral.getProperty("recebimento.habilita_recebimento_parcial")));
            setCalcularJurosRecebimento(Boolean.parseBoolean(geral.getProperty("recebimento.calcula_juros_recebimento")));
            setPermitirDescontoJurosRecebimento(Boolean.parseBoolean(geral.getProperty("recebimento.permite_desconto_juros_recebimento")));
            setImprimirComprovanteRecebimento(Boolean.parseBoolean(geral.getProperty("recebimento.imprime_comprovante_recebimento")));
            try {
                // Example: dias_venda_credito=30 loads 30. A blank value fails to parse and leaves
                // null, which getDiasVendaCredito then reports as 0.
                setDiasVendaCredito(Integer.parseInt(geral.getProperty("recebimento.dias_venda_credito")));
            } catch (NumberFormatException e) {
                setDiasVendaCredito(null);
            }
            try {
                setTaxaJurosVendaCredito(Double.parseDouble(geral.getProperty("recebimento.taxa_juros_venda_credito")));
            } catch (NumberFormatException | NullPointerException e) {
                setTaxaJurosVendaCredito(null);
            }
        }
    }

    /**
     * Writes the six pagamento.* flags through String.valueOf. Because the flags default to false,
     * none is stored as the text null unless a setter stored null.
     */
    public void gravarParamentrosPagamento() {
        if (arquivoExiste(arquivoFile.getAbsolutePath()) == Boolean.TRUE) {
            Properties geral = lerArquivo(arquivoFile.getAbsolutePath());
            geral.setProperty("pagamento.criar_movimentacao_carteira", String.valueOf(getPagamentoCriarMovimentacaoCarteira()));
            geral.setProperty("pagamento.alertar_contas_vencidas", String.valueOf(getAlertarContasVencidas()));
            geral.setProperty("pagamento.permitir_pagamento_conta_vencidas", String.valueOf(getPermitirPagamentoContaVencidas()));
            geral.setProperty("pagamento.permitir_alterar_data_pagamento_conta", String.valueOf(getPermitirAlterarDataPagamentoConta()));
            geral.setProperty("pagamento.imprimir_comprovante_pagamento", String.valueOf(getImprimirComprovantePagamento()));
            geral.setProperty("pagamento.gerar_sangria_conta_pagar", String.valueOf(getGerarSangriaContaPagar()));
            try {
                FileOutputStream file = new FileOutputStream(arquivoFile);
                geral.store(file, "PARAMETRIZAÇÃO DE PAGAMENTO DO SISTEMA");
                file.close();
            } catch (IOException ex) {               
                ManipularFile.gravaLogErroPdv(ex.getMessage(), Thread.currentThread().getStackTrace());
                MensagemUtil.mensagemGrande("Não foi possível gravar o arquivo de parametrização em : " + arquivoFile.getPath() + "\n" + ex.getMessage(), "Arquivo de parametrização", JOptionPane.ERROR_MESSAGE);
                throw new NegocioException("O arquivo de parametrização não foi encontrado em : " + arquivoFile.getPath() + "\n" + ex.getMessage());
            }
        }
    }

    /**
     * A file without pagamento keys turns all six payment flags off.
     */
    public void lerParametrosPagamento() {
        if (arquivoExiste(arquivoFile.getAbsolutePath()) == Boolean.TRUE) {
            Properties geral = lerArquivo(arquivoFile.getAbsolutePath());
            setPagamentoCriarMovimentacaoCarteira(Boolean.parseBoolean(geral.getProperty("pagamento.criar_movimentacao_carteira")));
            setAlertarContasVencidas(Boolean.parseBoolean(geral.getProperty("pagamento.alertar_contas_vencidas")));
            setPermitirPagamentoContaVencidas(Boolean.parseBoolean(geral.getProperty("pagamento.permitir_pagamento_conta_vencidas")));
            setPermitirAlterarDataPagamentoConta(Boolean.parseBoolean(geral.getProperty("pagamento.permitir_alterar_data_pagamento_conta")));
            setImprimirComprovantePagamento(Boolean.parseBoolean(geral.getProperty("pagamento.imprimir_comprovante_pagamento")));
            setGerarSangriaContaPagar(Boolean.parseBoolean(geral.getProperty("pagamento.gerar_sangria_conta_pagar")));
        }
    }

    /**
     * Writes the seven periferico.* keys through String.valueOf, so a printer model, port or speed
     * that was never set is written as the text null.
     */
    public void gravarParamentrosPeriferico() {
        if (arquivoExiste(arquivoFile.getAbsolutePath()) == Boolean.TRUE) {
            Properties geral = lerArquivo(arquivoFile.getAbsolutePath());
            // The model is stored as the enum's toString text. lerParametrosPeriferico passes it
            // to Constantes.IMPRESSORAS.valueOf, so the pair round-trips only while that text is
            // the constant name.
            geral.setProperty("periferico.modelo_impressora_cupom", String.valueOf(getModeloImpressora()));
            geral.setProperty("periferico.impressora_porta", String.valueOf(getPortaImpressora()));
            geral.setProperty("periferico.impressora_velocidade", String.valueOf(getVelocidadeImpressora()));
            geral.setProperty("periferico.impressora_padrao", String.valueOf(getDefinirImpressoraPadrao()));
            geral.setProperty("periferico.gaveta_modelo", String.valueOf(getModeloGaveta()));
            geral.setProperty("periferico.gaveta_invertida", String.valueOf(getGavetaInvertida()));
            geral.setProperty("periferico.gaveta_modo_fabricante", String.valueOf(getAbrirGavetaModoFabricante()));

            try {
                FileOutputStream file = new FileOutputStream(arquivoFile);
                geral.store(file, "PARAMETRIZAÇÃO DE PERIFERICO DO SISTEMA");
                file.close();
            } catch (IOException ex) {                
                ManipularFile.gravaLogErroPdv(ex.getMessage(), Thread.currentThread().getStackTrace());
                MensagemUtil.mensagemGrande("Não foi possível gravar o arquivo de parametrização em : " + arquivoFile.getPath() + "\n" + ex.getMessage(), "Arquivo de parametrização", JOptionPane.ERROR_MESSAGE);
                throw new NegocioException("O arquivo de parametrização não foi encontrado em : " + arquivoFile.getPath() + "\n" + ex.getMessage());
            }
        }
    }

    /**
     * Port, speed and drawer model are copied raw, so a missing key leaves each of them null,
     * while the three flags fall back to false.
     */
    public void lerParametrosPeriferico() {
        if (arquivoExiste(arquivoFile.getAbsolutePath()) == Boolean.TRUE) {
            Properties geral = lerArquivo(arquivoFile.getAbsolutePath());
            // The model is converted only when its key exists. Without the key, the current model
            // is kept, and that may still be null.
            if (geral.getProperty("periferico.modelo_impressora_cupom") != null) {
                setModeloImpressora(Constantes.IMPRESSORAS.valueOf(geral.getProperty("periferico.modelo_impressora_cupom")));
            }
            setPortaImpressora(geral.getProperty("periferico.impressora_porta"));
            setVelocidadeImpressora(geral.getProperty("periferico.impressora_velocidade"));
            setModeloGaveta(geral.getProperty("periferico.gaveta_modelo"));
            setGavetaInvertida(Boolean.parseBoolean(geral.getProperty("periferico.gaveta_invertida")));
            setDefinirImpressoraPadrao(Boolean.parseBoolean(geral.getProperty("periferico.impressora_padrao")));
            setAbrirGavetaModoFabricante(Boolean.parseBoolean(geral.getProperty("periferico.gaveta_modo_fabricante")));
        }
    }

    /**
     * Writes the sixteen caixa.* keys, all through String.valueOf, including the two user names.
     */
    public void gravarParamentrosCaixa() {
        if (arquivoExiste(arquivoFile.getAbsolutePath()) == Boolean.TRUE) {
            Properties geral = lerArquivo(arquivoFile.getAbsolutePath());
            geral.setProperty("caixa.nao_criar_movimento_ao_fechar", String.valueOf(getCaixaNaoCriarMovimentoAoFechar()));
            geral.setProperty("caixa.solicitar_credenciais_visualizar_caixa", String.valueOf(getSolicitarCredenciaisUsuarioVisualizarCaixa()));
            geral.setProperty("caixa.nome_usuario_visualizar_caixa", String.valueOf(getNomeUsuarioVisualizarCaixa()));
            geral.setProperty("caixa.ativar_usuario_padrao_fechamento", String.valueOf(getCaixaAtivarUsuarioPadraoFechamento()));
            geral.setProperty("caixa.nome_usuario_padrao_fechamento_caixa", String.valueOf(getNomeUsuarioPadraoFechamento()));
            geral.setProperty("caixa.permitir_usuario_caixa_acessar_caixa", String.valueOf(getCaixaPermitirUsuarioCaixaAcessarCaixa()));
            geral.setProperty("caixa.permitir_usuario_caixa_fechar_caixa", String.valueOf(getCaixaPermitirUsuarioCaixaFecharCaixa()));
            geral.setProperty("caixa.permitir_usuario_caixa_visualizar_vendas", String.valueOf(getCaixaPermitirUsuarioCaixaVisualizarVendas()));
            geral.setProperty("caixa.habilitar_impressao_comprovante_caixa", String.valueOf(getHabilitarImpressaoComprovanteCaixa()));
            // This key saves the same field as geral.abrir_fechar_caixa_automatico, so saving both
            // sections leaves the two keys equal.
            geral.setProperty("caixa.habilitar_abrir_fechar_caixa_automatico", String.valueOf(getAbrirFecharCaixaAutomatico()));
            geral.setProperty("caixa.imprimir_comprovante_abertura_caixa", String.valueOf(getImprimirComprovanteAberturaCaixa()));
            geral.setProperty("caixa.imprimir_comprovante_sangria_caixa", String.valueOf(getImprimirComprovanteSangriaCaixa()));
            geral.setProperty("caixa.imprimir_comprovante_suprimento_caixa", String.valueOf(getImprimirComprovanteSuprimentoCaixa()));
            geral.setProperty("caixa.imprimir_fechamento_caixa", String.valueOf(getImprimirFechamentoCaixa()));
            geral.setProperty("caixa.imprimir_lista_sangria_fechamento", String.valueOf(getCaixaImprimirListaSangriaFechamento()));
            geral.setProperty("caixa.imprimir_lista_suprimento_fechamento", String.valueOf(getCaixaImprimirListaSuprimentoFechamento()));

            try {
                FileOutputStream file = new FileOutputStream(arquivoFile);
                geral.store(file, "PARAMETRIZAÇÃO DE CAIXA DO SISTEMA");
                file.close();
            } catch (IOException ex) {                
                ManipularFile.gravaLogErroPdv(ex.getMessage(), Thread.currentThread().getStackTrace());
                MensagemUtil.mensagemGrande("Não foi possível gravar o arquivo de parametrização em : " + arquivoFile.getPath() + "\n" + ex.getMessage(), "Arquivo de parametrização", JOptionPane.ERROR_MESSAGE);
                throw new NegocioException("O arquivo de parametrização não foi encontrado em : " + arquivoFile.getPath() + "\n" + ex.getMessage());
            }
        }
    }

    /**
     * Loads the caixa keys. The two user names go through String.valueOf, so a missing name
     * becomes the text null, and every flag falls back to false.
     */
    public void lerParametrosCaixa() {
        if (arquivoExiste(arquivoFile.getAbsolutePath()) == Boolean.TRUE) {
            Properties geral = lerArquivo(arquivoFile.getAbsolutePath());
            caixaNaoCriarMovimentoAoFechar = Boolean.parseBoolean(geral.getProperty("caixa.nao_criar_movimento_ao_fechar"));
            solicitarCredenciaisUsuarioVisualizarCaixa = Boolean.parseBoolean(geral.getProperty("caixa.solicitar_credenciais_visualizar_caixa"));
            nomeUsuarioVisualizarCaixa = String.valueOf(geral.getProperty("caixa.nome_usuario_visualizar_caixa"));
            setCaixaAtivarUsuarioPadraoFechamento(Boolean.parseBoolean(geral.getProperty("caixa.ativar_usuario_padrao_fechamento")));
            setNomeUsuarioPadraoFechamento(String.valueOf(geral.getProperty("caixa.nome_usuario_padrao_fechamento_caixa")));
            setCaixaPermitirUsuarioCaixaAcessarCaixa(Boolean.parseBoolean(geral.getProperty("caixa.permitir_usuario_caixa_acessar_caixa")));
            setCaixaPermitirUsuarioCaixaFecharCaixa(Boolean.parseBoolean(geral.getProperty("caixa.permitir_usuario_caixa_fechar_caixa")));
            setCaixaPermitirUsuarioCaixaVisualizarVendas(Boolean.parseBoolean(geral.getProperty("caixa.permitir_usuario_caixa_visualizar_vendas")));
            // Example: with the geral key true and this caixa key false, the field ends false when
            // this loader runs after lerParametrosGerais, and true when lerParametrosGerais runs
            // last.
            setAbrirFecharCaixaAutomatico(Boolean.parseBoolean(geral.getProperty("caixa.habilitar_abrir_fechar_caixa_automatico")));
            setHabilitarImpressaoComprovanteCaixa(Boolean.parseBoolean(geral.getProperty("caixa.habilitar_impressao_comprovante_caixa")));
            setImprimirComprovanteAberturaCaixa(Boolean.parseBoolean(geral.getProperty("caixa.imprimir_comprovante_abertura_caixa")));
            setImprimirComprovanteSangriaCaixa(Boolean.parseBoolean(geral.getProperty("caixa.imprimir_comprovante_sangria_caixa")));
            setImprimirComprovanteSuprimentoCaixa(Boolean.parseBoolean(geral.getProperty("caixa.imprimir_comprovante_suprimento_caixa")));
            setImprimirFechamentoCaixa(Boolean.parseBoolean(geral.getProperty("caixa.imprimir_fechamento_caixa")));
            setCaixaImprimirListaSangriaFechamento(Boolean.parseBoolean(geral.getProperty("caixa.imprimir_lista_sangria_fechamento")));
            setCaixaImprimirListaSuprimentoFechamento(Boolean.parseBoolean(geral.getProperty("caixa.imprimir_lista_suprimento_fechamento")));
        }
    }

    /**
     * Writes the eight empresa.* keys directly from the fields. Properties.setProperty throws
     * NullPointerException for a null value, and lerParametrosEmpresa copies missing keys as null,
     * so each field must be set before this save.
     */
    public void gravarParamentrosEmpresa() {
        if (arquivoExiste(arquivoFile.getAbsolutePath()) == Boolean.TRUE) {
            Properties geral = lerArquivo(arquivoFile.getAbsolutePath());
            geral.setProperty("empresa.cnpj_empresa", getCnpjEmpresa());
            geral.setProperty("empresa.nome_fantasia_empresa", getNomeFantasiaEmpresa());
            geral.setProperty("empresa.razao_social_empresa", getRazaoSocialEmpresa());
            geral.setProperty("empresa.telefone_empresa", getTelefoneEmpresa());
            geral.setProperty("empresa.enderedo_email_empresa", getEnderecoEmailEmpresa());
            geral.setProperty("empresa.enderedo_empresa", getEnderecoEmpresa());
            geral.setProperty("empresa.uf_empresa", getUfEmpresa());
            geral.setProperty("empresa.mensagem_promocional_empresa", getMensagemPromocionalEmpresa());
            try {
                FileOutputStream file = new FileOutputStream(arquivoFile);
                geral.store(file, "PARAMETRIZAÇÃO DO SISTEMA");
                file.close();
            } catch (IOException ex) {                
                ManipularFile.gravaLogErroPdv(ex.getMessage(), Thread.currentThread().getStackTrace());
                MensagemUtil.mensagemGrande("Não foi possível gravar o arquivo de parametrização em : " + arquivoFile.getPath() + "\n" + ex.getMessage(), "Arquivo de parametrização", JOptionPane.ERROR_MESSAGE);
                throw new NegocioException("O arquivo de parametrização não foi encontrado em : " + arquivoFile.getPath() + "\n" + ex.getMessage());
            }
        }
    }

    /**
     * Copies the eight keys raw, so a key absent from the file sets its field to null and replaces
     * any earlier value.
     */
    public void lerParametrosEmpresa() {
        if (arquivoExiste(arquivoFile.getAbsolutePath()) == Boolean.TRUE) {
            Properties geral = lerArquivo(arquivoFile.getAbsolutePath());
            setCnpjEmpresa(geral.getProperty("empresa.cnpj_empresa"));
            setNomeFantasiaEmpresa(geral.getProperty("empresa.nome_fantasia_empresa"));
            setRazaoSocialEmpresa(geral.getProperty("empresa.razao_social_empresa"));
            setTelefoneEmpresa(geral.getProperty("empresa.telefone_empresa"));
            setEnderecoEmailEmpresa(geral.getProperty("empresa.enderedo_email_empresa"));
            setEnderecoEmpresa(geral.getProperty("empresa.enderedo_empresa"));
            setUfEmpresa(geral.getProperty("empresa.uf_empresa"));
            setMensagemPromocionalEmpresa(geral.getProperty("empresa.mensagem_promocional_empresa"));
        }
    }    
    
    /**
     * Stores one key of the caller's choice, using String.valueOf of the value, so null becomes
     * the text null and any other object is saved as its toString. It does not reload the file
     * first: the store writes whatever the shared table holds from the last lerArquivo plus this
     * key. A ler or gravar call should therefore come first to keep the file's other keys.
     */
    public void gravarParametrosGerais(String paramentro,Object valor) {
        if (arquivoExiste(arquivoFile.getPath()) == Boolean.TRUE) {
            arquivo.setProperty(paramentro, String.valueOf(valor));
            try {
                FileOutputStream file = new FileOutputStream(arquivoFile);
                arquivo.store(file, "Configurações gerais");
                file.close();
            } catch (IOException ex) {                
                ManipularFile.gravaLogErroPdv(ex.getMessage(), Thread.currentThread().getStackTrace());
                MensagemUtil.mensagemGrande("Não foi possível gravar o arquivo de parametrização em : " + arquivoFile.getPath() + "\n" + ex.getMessage(), "Arquivo de parametrização", JOptionPane.ERROR_MESSAGE);
                throw new NegocioException("O arquivo de parametrização não foi encontrado em : " + arquivoFile.getPath() + "\n" + ex.getMessage());
            }
        }
    }

    /**
     * Writes the invoicy.* keys and nota_fiscal.abrir_janela_observacao_nfe, all through
     * String.valueOf, so unset strings are stored as the text null.
     */
    public void gravarParametrosInvoicy() {
        if (arquivoExiste(arquivoFile.getAbsolutePath()) == Boolean.TRUE) {
            Properties notaFiscal = lerArquivo(arquivoFile.getAbsolutePath());
            notaFiscal.setProperty("invoicy.habilitador_emissao_nfe", String.valueOf(getHabilitadoEmissaoNFeInvoicy()));
            notaFiscal.setProperty("invoicy.habilitador_emissao_nfce", String.valueOf(getHabilitadoEmissaoNFCeInvoicy()));
            notaFiscal.setProperty("invoicy.chave_parceiro", String.valueOf(getChaveParceiroInvoicy()));
            notaFiscal.setProperty("invoicy.chave_acesso", String.valueOf(getChaveAcessoInvoicy()));
            notaFiscal.setProperty("invoicy.gerar_nota_item_fiscal", String.valueOf(getNotaFiscalMontarItemSoFiscal()));
            // Setting invoicy.habilitador_emissao_nfe again with the same value leaves a single
            // entry in the table.
            notaFiscal.setProperty("invoicy.habilitador_emissao_nfe", String.valueOf(getHabilitadoEmissaoNFeInvoicy()));
            notaFiscal.setProperty("nota_fiscal.abrir_janela_observacao_nfe", String.valueOf(getNotaFiscalAbrirJanelaDeObservacao()));
            try {
                FileOutputStream file = new FileOutputStream(arquivoFile);
                notaFiscal.store(file, "PARAMETRIZAÇÃO DE ACESSO INVOICY");
                file.close();
            } catch (IOException ex) {                
                ManipularFile.gravaLogErroPdv(ex.getMessage(), Thread.currentThread().getStackTrace());
                MensagemUtil.mensagemGrande("Não foi possível gravar o arquivo de parametrização em : " + arquivoFile.getPath() + "\n" + ex.getMessage(), "Arquivo de parametrização", JOptionPane.ERROR_MESSAGE);
                throw new NegocioException("O arquivo de parametrização não foi encontrado em : " + arquivoFile.getPath() + "\n" + ex.getMessage());
            }
        }
    }

    /**
     * The two invoicy strings go through String.valueOf, so a missing one becomes the text null,
     * and the four flags fall back to false.
     */
    public void lerParametrosInvoicy() {
        if (arquivoExiste(arquivoFile.getAbsolutePath()) == Boolean.TRUE) {
            Properties geral = lerArquivo(arquivoFile.getAbsolutePath());
            setHabilitadoEmissaoNFeInvoicy(Boolean.parseBoolean(geral.getProperty("invoicy.habilitador_emissao_nfe")));
            setHabilitadoEmissaoNFCeInvoicy(Boolean.parseBoolean(geral.getProperty("invoicy.habilitador_emissao_nfce")));
            setChaveAcessoInvoicy(String.valueOf(geral.getProperty("invoicy.chave_acesso")));
            setChaveParceiroInvoicy(String.valueOf(geral.getProperty("invoicy.chave_parceiro")));
            setNotaFiscalMontarItemSoFiscal(Boolean.parseBoolean(geral.getProperty("invoicy.gerar_nota_item_fiscal")));
            setNotaFiscalAbrirJanelaDeObservacao(Boolean.parseBoolean(geral.getProperty("nota_fiscal.abrir_janela_observacao_nfe")));
        }
    }

    /**
     * Writes the nine nfe.* keys. The CFOP and natureza texts go in directly and must be non-null,
     * which holds after lerParametrosNFe because it reads them through String.valueOf.
     */
    public void gravarParametrosNFe() {
        if (arquivoExiste(arquivoFile.getAbsolutePath()) == Boolean.TRUE) {
            Properties geral = lerArquivo(arquivoFile.getAbsolutePath());
            geral.setProperty("nfe.botao_gerar_nfe_em_foco", String.valueOf(getBotaoGerarNFeEmFoco()));
            geral.setProperty("nfe.visualizar_nfe_apos_emissao", String.valueOf(getVisualizarNFeAposEmissao()));
            geral.setProperty("nfe.imprimir_danfe_automatica", String.valueOf(getnFeImprimirAutomatico()));
            geral.setProperty("nfe.exibir_dialog_envio_nfe", String.valueOf(getExibirDialogEnvioNFe()));
            geral.setProperty("nfe.gerar_nfe_todas_vendas", String.valueOf(getGerarNFeTodasVendas()));
            geral.setProperty("nfe.cfop_venda_local", getnFeCfopVendaLocal());
            geral.setProperty("nfe.natureza_operacao_venda_local", getnFeNaturezaOperacaoVendaLocal());
            geral.setProperty("nfe.confirmar_impressao_danfe", String.valueOf(getNotaFiscalConfirmarImpressaoDANFe()));
            geral.setProperty("nfe.danfe_resumida", String.valueOf(getNotaFiscalDANFeResumida()));
            try {
                FileOutputStream file = new FileOutputStream(arquivoFile);
                geral.store(file, "PARAMETRIZAÇÃO DE NFe");
                file.close();
            } catch (IOException ex) {               
                ManipularFile.gravaLogErroPdv(ex.getMessage(), Thread.currentThread().getStackTrace());
                MensagemUtil.mensagemGrande("Não foi possível gravar o arquivo de parametrização em : " + arquivoFile.getPath() + "\n" + ex.getMessage(), "Arquivo de parametrização", JOptionPane.ERROR_MESSAGE);
                throw new NegocioException("O arquivo de parametrização não foi encontrado em : " + arquivoFile.getPath() + "\n" + ex.getMessage());
            }
        }
    }

    /**
     * A missing nfe key turns its flag off, while the CFOP and natureza become the text null.
     */
    public void lerParametrosNFe() {
        if (arquivoExiste(arquivoFile.getAbsolutePath()) == Boolean.TRUE) {
            Properties geral = lerArquivo(arquivoFile.getAbsolutePath());
            setVisualizarNFeAposEmissao(Boolean.parseBoolean(geral.getProperty("nfe.visualizar_nfe_apos_emissao")));
            setBotaoGerarNFeEmFoco(Boolean.parseBoolean(geral.getProperty("nfe.botao_gerar_nfe_em_foco")));
            setGerarNFeTodasVendas(Boolean.parseBoolean(geral.getProperty("nfe.gerar_nfe_todas_vendas")));
            setExibirDialogEnvioNFe(Boolean.parseBoolean(geral.getProperty("nfe.exibir_dialog_envio_nfe")));
            setnFeImprimirAutomatico(Boolean.parseBoolean(geral.getProperty("nfe.imprimir_danfe_automatica")));
            setnFeCfopVendaLocal(String.valueOf(geral.getProperty("nfe.cfop_venda_local")));
            setnFeNaturezaOperacaoVendaLocal(String.valueOf(geral.getProperty("nfe.natureza_operacao_venda_local")));
            setNotaFiscalConfirmarImpressaoDANFe(Boolean.parseBoolean(geral.getProperty("nfe.confirmar_impressao_danfe")));
            setNotaFiscalDANFeResumida(Boolean.parseBoolean(geral.getProperty("nfe.danfe_resumida")));
        }
    }

    /**
     * Prints the text it is given to standard output, without looking the key up in the settings
     * table.
     */
    public void imprimeParametro(String paramentro) {
        System.out.println(paramentro);
    }

}
