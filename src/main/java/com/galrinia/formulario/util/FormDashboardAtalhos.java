/*
 * Builds a start-screen dashboard panel: a grid of transparent tile buttons and white labels over
 * a background image, two tables of receivables and payables loaded from DashboardRepository, and
 * window-wide function-key shortcuts that open other screens through the FormPrincipal singleton.
 * The constructor only wires renderers, models and key bindings, so the tables stay empty until
 * processarValores or one of the two refresh buttons loads them. After each load, somarValores
 * sums the valor of every row and writes both totals into the caption labels above the tables.
 * Several tiles and keys read a permission flag from the authenticated user's group first and show
 * a denial message when it is false. A custom paintChildren draws a vertical gradient beneath all
 * child components.
 */
package com.galrinia.formulario.util;

import com.galrinia.dto.financeiro.contapagar.ContaPagarDashboard;
import com.galrinia.dto.financeiro.contareceber.ContaReceberDashboard;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.financeiro.FormGerenciadorCaixa;
import com.galrinia.formulario.fiscal.nfe.FormNotaFiscalSaida;
import com.galrinia.formulario.grafico.FormGraficoVendas;
import com.galrinia.formulario.venda.FormVendasRealizadas;
import com.galrinia.repositorio.DashboardRepository;
import com.galrinia.util.AbrirArquivos;
import com.galrinia.util.AlteraCorFundo;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.cellrenderer.DateSemHoraCellRendererMedia;
import com.galrinia.util.cellrenderer.MoedaCellRenderMedia;
import com.galrinia.util.cellrenderer.MyCellRendererLetraMedia;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Date;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class FormDashboardAtalhos extends JPanel {

    /**
     * The resolver reads ContaReceberDashboard so tableModel can fetch each row's properties by
     * the names used in the column spec below.
     */
    private final AnnotationResolver resolver
            = new AnnotationResolver(ContaReceberDashboard.class);
    /**
     * Each comma-separated entry pairs a property name with a column header, and their order fixes
     * the column indices 0 to 3 that the constructor sizes. The field is public, so code outside
     * this class can read or replace its rows; somarValores sums whatever rows it holds when
     * called.
     */
    public final ObjectTableModel<ContaReceberDashboard> tableModel
            = new ObjectTableModel(resolver, "id:ID,nome:Cliente / Devedor,valor:"
                    + "Vlr Total R$,vencimento:Dt. vencimento");

    /**
     * Same column layout as the receivables model, resolved against ContaPagarDashboard; each
     * model feeds only its own table.
     */
    private final AnnotationResolver resolverPagar
            = new AnnotationResolver(ContaPagarDashboard.class);
    public final ObjectTableModel< ContaPagarDashboard> tableModelPagar
            = new ObjectTableModel(resolverPagar, "id:ID,nome:Cliente / Devedor,valor:"
                    + "Vlr Total R$,vencimento:Dt. vencimento");

    public FormDashboardAtalhos() {        
        // initComponents must run first because it creates the tables and labels that every
        // following line uses; calling their setters before it would dereference null fields.
        initComponents();
        // With opaque set, Swing paints nothing behind this panel, so the panel must cover its
        // whole area itself: paintComponent fills the background and paintChildren then lays the
        // gradient over it.
        setOpaque(true);
        // One renderer instance of each kind is shared by both tables; JTable picks one per column
        // from the class the model reports, walking up the superclass chain until it finds a
        // registered renderer.
        TableCellRenderer renderer = new MyCellRendererLetraMedia();
        TableCellRenderer cellRenderer = new DateSemHoraCellRendererMedia();
        TableCellRenderer moeda = new MoedaCellRenderMedia();        
        tbContasReceber.setDefaultRenderer(Date.class, cellRenderer);
        tbContasReceber.setDefaultRenderer(Object.class, renderer);
        // BigInteger is mapped explicitly because JTable already registers its own renderer for
        // Number, which a BigInteger column would otherwise inherit instead of the Object
        // renderer.
        tbContasReceber.setDefaultRenderer(BigInteger.class, renderer);
        tbContasReceber.setDefaultRenderer(BigDecimal.class, moeda);
        // The model must be set before the widths: setModel rebuilds the column model from the new
        // table model, so widths applied earlier would be discarded, and getColumn(3) needs the
        // four columns the spec defines.
        tbContasReceber.setModel(tableModel);
        // Preferred widths 30, 300, 75 and 75 add up to 480; under JTable's default auto-resize
        // mode they act as proportions when the viewport is wider, so the name column keeps about
        // 62% of the space.
        tbContasReceber.getColumnModel().getColumn(0).setPreferredWidth(30);
        tbContasReceber.getColumnModel().getColumn(1).setPreferredWidth(300);
        tbContasReceber.getColumnModel().getColumn(2).setPreferredWidth(75);
        tbContasReceber.getColumnModel().getColumn(3).setPreferredWidth(75);
        // The payables table receives the identical renderer mapping and, after its model is set,
        // the same width split, so both lists look alike.
        tbContaPagar.setDefaultRenderer(Date.class, cellRenderer);
        tbContaPagar.setDefaultRenderer(Object.class, renderer);
        tbContaPagar.setDefaultRenderer(BigInteger.class, renderer);
        tbContaPagar.setDefaultRenderer(BigDecimal.class, moeda);
        tbContaPagar.setModel(tableModelPagar);
        tbContaPagar.getColumnModel().getColumn(0).setPreferredWidth(30);
        tbContaPagar.getColumnModel().getColumn(1).setPreferredWidth(300);
        tbContaPagar.getColumnModel().getColumn(2).setPreferredWidth(75);
        tbContaPagar.getColumnModel().getColumn(3).setPreferredWidth(75);
        
        /*KeyStroke*/
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        // Escape calls fecharSistema on the main form; the false passed to getKeyStroke binds the
        // key press rather than its release, so it fires as soon as the key goes down.
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                FormPrincipal.getInstancia().fecharSistema();                
            }
        };

        // WHEN_IN_FOCUSED_WINDOW makes the binding fire whenever the window holding this panel has
        // focus, even while a table has focus; the string only links the input map entry to the
        // action map entry, so both puts must use the same name.
        this.getInputMap(WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getActionMap().put("ESCAPE", escapeAction);
        /*KeyStroke*/
        KeyStroke spaceKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, 0, false);
        // Space opens the PDV only when the group's getVendaVender flag is true, otherwise a large
        // message reports the missing permission. The flag is read at each key press, so a change
        // to USUARIO_AUTENTICADO takes effect without rebuilding the panel.
        Action spaceAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {   
                if(FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getVendaVender()){
                FormPrincipal.getInstancia().abrirPdv();
                }else {
                     MensagemUtil.mensagemGrande("Usuário sem permissão de vender");
                }
            }
        };

        // Swing consults the focused component's own WHEN_FOCUSED bindings before window-level
        // ones, so while a component that handles Space itself, such as a focused button, holds
        // focus, that component consumes the key and this action does not run.
        this.getInputMap(WHEN_IN_FOCUSED_WINDOW).put(spaceKeyStroke, "VK_SPACE");
        this.getActionMap().put("VK_SPACE", spaceAction);        
        
        
        /*KeyStroke*/
        KeyStroke f3KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0, false);
        // F3 goes straight to abrirJanelaContasReceber on the main form singleton.
        Action f3Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
               FormPrincipal.getInstancia().abrirJanelaContasReceber();                
            }
        };

        this.getInputMap(WHEN_IN_FOCUSED_WINDOW).put(f3KeyStroke, "VK_F3");
        this.getActionMap().put("VK_F3", f3Action);
        
         /*KeyStroke*/
        KeyStroke f4KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F4, 0, false);
        // F4 calls chamarClientes on the main form singleton, the same call the clients tile
        // makes.
        Action f4Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
               FormPrincipal.getInstancia().chamarClientes();
            }
        };

        this.getInputMap(WHEN_IN_FOCUSED_WINDOW).put(f4KeyStroke, "VK_F4");
        this.getActionMap().put("VK_F4", f4Action);
        /*KeyStroke*/
        KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
        // F5 calls chamarCadastroProdutos; no tile on this panel makes that call, so from here the
        // key is the only route to it.
        Action f5Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
               FormPrincipal.getInstancia().chamarCadastroProdutos();
            }
        };

        this.getInputMap(WHEN_IN_FOCUSED_WINDOW).put(f5KeyStroke, "VK_F5");
        this.getActionMap().put("VK_F5", f5Action);
        
        /*KeyStroke*/
        KeyStroke f6KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0, false);
        // F6 uses the same getVendaVender check as Space but opens the pre-sale window, matching
        // the "Vendas - F6" caption on the first tile.
        Action f6Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) { 
                if(FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getVendaVender()){
                       FormPrincipal.getInstancia().abrirJanelaPreVenda();
                    }else {
                         MensagemUtil.mensagemGrande("Usuário sem permissão de vender");
                    }
            }
        };

        // Each name must be unique within the maps: reusing one would make the later action
        // replace the earlier one for both keystrokes.
        this.getInputMap(WHEN_IN_FOCUSED_WINDOW).put(f6KeyStroke, "VK_F6");
        this.getActionMap().put("VK_F6", f6Action);
           
        
    }
      /**
       * Loads both lists from a fresh DashboardRepository and recomputes the totals; callers must
       * invoke it after construction, since the constructor fills neither model. The queries run
       * one after the other on the calling thread: if the first throws, nothing changes, and if
       * the second throws, only the receivables rows are updated and the totals keep their old
       * text.
       */
      public void processarValores() {
          
         DashboardRepository dashboardRepository = new DashboardRepository(); 
        
         // The query result replaces the rows of tableModel; nothing from the previous load is
         // kept.
         tableModel.setData(dashboardRepository.contaReceberProximo7Dias());
         tableModelPagar.setData(dashboardRepository.contaPagarProximo7Dias());
         // somarValores must come after both setData calls because it reads the rows back from the
         // models rather than from the query results.
         somarValores();
            
        // validate lays the children out again and repaint schedules a redraw, so the new rows and
        // caption texts appear even when the panel is already on screen.
        this.validate();
        this.repaint();
    }
    
      
     /**
      * Sums the valor of every row of each model starting from BigDecimal.ZERO, so an empty list
      * yields a zero total instead of an error; a row whose valor is null makes BigDecimal.add
      * throw NullPointerException. Example: payables of 100.00 and 50.50 reduce to 150.50, which
      * CampoUtil.converteBigDecimal2StringMoedaReal formats before it is inserted in red.
      */
     public void somarValores() {
         
        // The text is HTML so one JLabel can show a blue caption and a red total; the string must
        // stay wrapped in html tags for Swing to treat it as markup. If this sum throws,
        // txtContasReceber below is not updated either.
        txtLabelContasPagar.setText("<html><font color=\"blue\">Contas a Pagar - Últimos 7 Dias</font>"
                 + " | <font color=\"red\">"+CampoUtil.converteBigDecimal2StringMoedaReal(tableModelPagar.getData()
                .stream()
                .map(ContaPagarDashboard::getValor)
                .reduce(BigDecimal.ZERO, BigDecimal::add))+"</font></html>");
        
         // The receivables caption is rebuilt the same way from tableModel; both captions are
         // always rewritten together, even when only one model was reloaded.
         txtContasReceber.setText("<html><font color=\"blue\">Contas a Receber - Últimos 7 Dias</font>"
                 + " |  <font color=\"red\">"+CampoUtil.converteBigDecimal2StringMoedaReal(tableModel.getData().stream()
                .map(ContaReceberDashboard::getValor)
                .reduce(BigDecimal.ZERO, BigDecimal::add))+"</font></html>");
                                 
     }  

    /**
     * Creates every child and places it at fixed pixel coordinates on an AbsoluteLayout, so moving
     * or resizing a tile means editing its AbsoluteConstraints by hand; nothing reflows when the
     * panel is resized.
     */
    private void initComponents() {

        panelGrafico4 = new JPanel();
        jScrollPane2 = new JScrollPane();
        tbContaPagar = new JTable();
        panelGrafico5 = new JPanel();
        jScrollPane1 = new JScrollPane();
        tbContasReceber = new JTable();
        jLabel3 = new JLabel();
        jSeparator1 = new JSeparator();
        jLabel4 = new JLabel();
        jButton1 = new JButton();
        jButton2 = new JButton();
        jLabel5 = new JLabel();
        jLabel6 = new JLabel();
        jLabel7 = new JLabel();
        jSeparator2 = new JSeparator();
        jLabel8 = new JLabel();
        jLabel9 = new JLabel();
        jSeparator3 = new JSeparator();
        jLabel11 = new JLabel();
        jLabel12 = new JLabel();
        jSeparator4 = new JSeparator();
        jButton3 = new JButton();
        jLabel13 = new JLabel();
        jLabel14 = new JLabel();
        jLabel15 = new JLabel();
        jButton4 = new JButton();
        jLabel16 = new JLabel();
        jLabel17 = new JLabel();
        jLabel18 = new JLabel();
        jLabel19 = new JLabel();
        jButton5 = new JButton();
        jLabel20 = new JLabel();
        jLabel21 = new JLabel();
        jLabel22 = new JLabel();
        jLabel23 = new JLabel();
        jButton6 = new JButton();
        jLabel24 = new JLabel();
        jLabel25 = new JLabel();
        jButton7 = new JButton();
        jLabel26 = new JLabel();
        jLabel27 = new JLabel();
        jButton8 = new JButton();
        jLabel28 = new JLabel();
        jLabel29 = new JLabel();
        jLabel30 = new JLabel();
        jLabel31 = new JLabel();
        jLabel10 = new JLabel();
        jLabel32 = new JLabel();
        jSeparator5 = new JSeparator();
        jSeparator6 = new JSeparator();
        jSeparator7 = new JSeparator();
        jSeparator8 = new JSeparator();
        jSeparator9 = new JSeparator();
        jSeparator10 = new JSeparator();
        jButton9 = new JButton();
        jButton10 = new JButton();
        txtContasReceber = new JLabel();
        txtLabelContasPagar = new JLabel();
        jButton11 = new JButton();
        jButton12 = new JButton();
        jLabel1 = new JLabel();

        setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // This explicit preferred size is what parent layouts get, in place of a size computed
        // from the children's constraints.
        setPreferredSize(new Dimension(1125, 560));
        setLayout(new AbsoluteLayout());

        panelGrafico4.setBackground(new Color(244, 244, 246));
        panelGrafico4.setLayout(new BorderLayout());

        jScrollPane2.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));

        tbContaPagar.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        // Empty placeholder model; the constructor replaces it with tableModelPagar right after
        // initComponents returns.
        tbContaPagar.setModel(new DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        tbContaPagar.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                tbContaPagarKeyPressed(evt);
            }
        });
        jScrollPane2.setViewportView(tbContaPagar);

        panelGrafico4.add(jScrollPane2, BorderLayout.CENTER);

        // The payables table fills a 540 by 130 area at the lower left, below its caption
        // txtLabelContasPagar at y 450.
        add(panelGrafico4, new AbsoluteConstraints(20, 470, 540, 130));

        panelGrafico5.setBackground(new Color(244, 244, 246));
        panelGrafico5.setLayout(new BorderLayout());

        jScrollPane1.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));

        tbContasReceber.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        // Empty placeholder as well, later replaced by tableModel.
        tbContasReceber.setModel(new DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        jScrollPane1.setViewportView(tbContasReceber);

        panelGrafico5.add(jScrollPane1, BorderLayout.CENTER);

        // The receivables table sits at the right, 540 by 280 starting at y 320, just under
        // txtContasReceber at y 300.
        add(panelGrafico5, new AbsoluteConstraints(580, 320, 540, 280));

        jLabel3.setFont(new Font("SansSerif", 0, 24)); // NOI18N
        jLabel3.setForeground(new Color(255, 255, 255));
        jLabel3.setText("Vendas - F6");
        // A width or height of -1 in AbsoluteConstraints means the component's preferred size is
        // used for that dimension.
        add(jLabel3, new AbsoluteConstraints(90, 40, 170, -1));

        jSeparator1.setForeground(new Color(255, 255, 255));
        add(jSeparator1, new AbsoluteConstraints(90, 70, 179, 1));

        jLabel4.setFont(new Font("SansSerif", 0, 14)); // NOI18N
        jLabel4.setForeground(new Color(255, 255, 255));
        jLabel4.setText("Acessar Pré-Venda");
        add(jLabel4, new AbsoluteConstraints(90, 70, 170, 20));

        jButton1.setBorderPainted(false);
        jButton1.setContentAreaFilled(false);
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        // Tile buttons paint neither border nor content area, so they act as invisible click
        // targets over the background image while the white labels placed on the same area stay
        // visible.
        add(jButton1, new AbsoluteConstraints(22, 30, 250, 110));

        jButton2.setBorderPainted(false);
        jButton2.setContentAreaFilled(false);
        jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        add(jButton2, new AbsoluteConstraints(310, 30, 230, 110));

        jLabel5.setFont(new Font("SansSerif", 0, 14)); // NOI18N
        jLabel5.setForeground(new Color(255, 255, 255));
        jLabel5.setText("Vendas/Orçamentos/Propostas");
        add(jLabel5, new AbsoluteConstraints(30, 121, 230, -1));

        jLabel6.setFont(new Font("SansSerif", 0, 14)); // NOI18N
        jLabel6.setForeground(new Color(255, 255, 255));
        jLabel6.setText("Movimentação de vendas da empresa");
        add(jLabel6, new AbsoluteConstraints(310, 121, 250, -1));

        jLabel7.setFont(new Font("SansSerif", 0, 14)); // NOI18N
        jLabel7.setForeground(new Color(255, 255, 255));
        jLabel7.setText("Registro de vendas");
        add(jLabel7, new AbsoluteConstraints(400, 70, 150, 20));

        jSeparator2.setForeground(new Color(255, 255, 255));
        add(jSeparator2, new AbsoluteConstraints(400, 70, 150, 1));

        jLabel8.setFont(new Font("SansSerif", 0, 24)); // NOI18N
        jLabel8.setForeground(new Color(255, 255, 255));
        jLabel8.setText("Movimento");
        add(jLabel8, new AbsoluteConstraints(400, 40, 150, -1));

        jLabel9.setFont(new Font("SansSerif", 0, 18)); // NOI18N
        jLabel9.setForeground(new Color(255, 255, 255));
        jLabel9.setText("Contas a receber - F3");
        add(jLabel9, new AbsoluteConstraints(665, 40, 190, -1));

        jSeparator3.setForeground(new Color(255, 255, 255));
        add(jSeparator3, new AbsoluteConstraints(680, 70, 150, 1));

        jLabel11.setFont(new Font("SansSerif", 0, 14)); // NOI18N
        jLabel11.setForeground(new Color(255, 255, 255));
        jLabel11.setText("Dados de clientes");
        add(jLabel11, new AbsoluteConstraints(960, 70, 150, 20));

        jLabel12.setFont(new Font("SansSerif", 0, 24)); // NOI18N
        jLabel12.setForeground(new Color(255, 255, 255));
        jLabel12.setText("Clientes - F4");
        add(jLabel12, new AbsoluteConstraints(960, 40, 150, -1));

        jSeparator4.setForeground(new Color(255, 255, 255));
        add(jSeparator4, new AbsoluteConstraints(960, 70, 150, 1));

        jButton3.setBorderPainted(false);
        jButton3.setContentAreaFilled(false);
        jButton3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });
        // Tiles form a grid: rows start at y 30, 180 and 330, columns near x 20, 310, 590 and 870,
        // each about 250 by 110.
        add(jButton3, new AbsoluteConstraints(20, 180, 230, 110));

        jLabel13.setFont(new Font("SansSerif", 0, 14)); // NOI18N
        jLabel13.setForeground(new Color(255, 255, 255));
        jLabel13.setText("Movimentação de Caixas");
        add(jLabel13, new AbsoluteConstraints(100, 220, 170, 20));

        jLabel14.setFont(new Font("SansSerif", 0, 24)); // NOI18N
        jLabel14.setForeground(new Color(255, 255, 255));
        jLabel14.setText("Mov. Caixas");
        add(jLabel14, new AbsoluteConstraints(100, 190, 170, -1));

        jLabel15.setFont(new Font("SansSerif", 0, 14)); // NOI18N
        jLabel15.setForeground(new Color(255, 255, 255));
        jLabel15.setText("Registro de Caixas da Empresa");
        add(jLabel15, new AbsoluteConstraints(30, 270, 230, -1));

        jButton4.setBorderPainted(false);
        jButton4.setContentAreaFilled(false);
        jButton4.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });
        add(jButton4, new AbsoluteConstraints(310, 180, 240, 110));

        jLabel16.setFont(new Font("SansSerif", 0, 14)); // NOI18N
        jLabel16.setForeground(new Color(255, 255, 255));
        jLabel16.setText("Registro de Nota Fiscal da Empresa");
        add(jLabel16, new AbsoluteConstraints(320, 270, 230, -1));

        jLabel17.setFont(new Font("SansSerif", 0, 24)); // NOI18N
        jLabel17.setForeground(new Color(255, 255, 255));
        jLabel17.setText(" NF-e DANF-e");
        add(jLabel17, new AbsoluteConstraints(380, 190, 170, -1));

        jLabel18.setFont(new Font("SansSerif", 1, 12)); // NOI18N
        jLabel18.setForeground(new Color(255, 255, 255));
        jLabel18.setText("Notas Fiscais da Empresa");
        add(jLabel18, new AbsoluteConstraints(390, 220, -1, 20));

        jLabel19.setFont(new Font("SansSerif", 0, 20)); // NOI18N
        jLabel19.setForeground(new Color(255, 255, 255));
        jLabel19.setText("Contas a Pagar");
        add(jLabel19, new AbsoluteConstraints(688, 190, 150, -1));

        jButton5.setBorderPainted(false);
        jButton5.setContentAreaFilled(false);
        jButton5.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton5ActionPerformed(evt);
            }
        });
        add(jButton5, new AbsoluteConstraints(590, 180, 250, 110));

        jLabel20.setFont(new Font("SansSerif", 0, 14)); // NOI18N
        jLabel20.setForeground(new Color(255, 255, 255));
        jLabel20.setText("Contas a Pagar da Empresa");
        add(jLabel20, new AbsoluteConstraints(600, 270, 230, -1));

        jLabel21.setFont(new Font("SansSerif", 0, 14)); // NOI18N
        jLabel21.setForeground(new Color(255, 255, 255));
        jLabel21.setText("Reg. de contas a Pagar");
        add(jLabel21, new AbsoluteConstraints(688, 220, 160, 20));

        jLabel22.setFont(new Font("SansSerif", 0, 14)); // NOI18N
        jLabel22.setForeground(new Color(255, 255, 255));
        jLabel22.setText("Venda Rápida - Ponto de Venda");
        add(jLabel22, new AbsoluteConstraints(880, 270, 230, -1));

        jLabel23.setFont(new Font("SansSerif", 0, 14)); // NOI18N
        jLabel23.setForeground(new Color(255, 255, 255));
        jLabel23.setText("Ponto de Venda");
        add(jLabel23, new AbsoluteConstraints(973, 220, 130, 20));

        jButton6.setBorderPainted(false);
        jButton6.setContentAreaFilled(false);
        jButton6.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton6ActionPerformed(evt);
            }
        });
        add(jButton6, new AbsoluteConstraints(870, 180, 250, 110));

        jLabel24.setFont(new Font("SansSerif", 0, 24)); // NOI18N
        jLabel24.setForeground(new Color(255, 255, 255));
        jLabel24.setText("PDV - Espaço");
        add(jLabel24, new AbsoluteConstraints(973, 190, 160, -1));

        jLabel25.setFont(new Font("SansSerif", 0, 14)); // NOI18N
        jLabel25.setForeground(new Color(255, 255, 255));
        jLabel25.setText("Relação de vendas dos últ. 15 dias");
        add(jLabel25, new AbsoluteConstraints(30, 420, 230, -1));

        jButton7.setBorderPainted(false);
        jButton7.setContentAreaFilled(false);
        jButton7.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton7ActionPerformed(evt);
            }
        });
        add(jButton7, new AbsoluteConstraints(20, 330, 250, 110));

        jLabel26.setFont(new Font("SansSerif", 0, 14)); // NOI18N
        jLabel26.setForeground(new Color(255, 255, 255));
        jLabel26.setText("Vendas últ. 15 dias");
        add(jLabel26, new AbsoluteConstraints(120, 370, 140, 20));

        jLabel27.setFont(new Font("SansSerif", 0, 24)); // NOI18N
        jLabel27.setForeground(new Color(255, 255, 255));
        jLabel27.setText("Gráfico");
        add(jLabel27, new AbsoluteConstraints(120, 340, 140, -1));

        jButton8.setBorderPainted(false);
        jButton8.setContentAreaFilled(false);
        jButton8.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton8ActionPerformed(evt);
            }
        });
        add(jButton8, new AbsoluteConstraints(310, 330, 240, 110));

        jLabel28.setFont(new Font("SansSerif", 0, 24)); // NOI18N
        jLabel28.setForeground(new Color(255, 255, 255));
        jLabel28.setText("Suporte");
        add(jLabel28, new AbsoluteConstraints(400, 340, 150, -1));

        jLabel29.setFont(new Font("SansSerif", 0, 14)); // NOI18N
        jLabel29.setForeground(new Color(255, 255, 255));
        jLabel29.setText("Assistência Remota");
        add(jLabel29, new AbsoluteConstraints(400, 370, 150, 20));

        jLabel30.setFont(new Font("SansSerif", 0, 14)); // NOI18N
        jLabel30.setForeground(new Color(255, 255, 255));
        jLabel30.setText("Ajuda / Assistência Remota");
        add(jLabel30, new AbsoluteConstraints(320, 420, 230, -1));

        jLabel31.setFont(new Font("SansSerif", 0, 14)); // NOI18N
        jLabel31.setForeground(new Color(255, 255, 255));
        jLabel31.setText("Recebimento de títulos");
        add(jLabel31, new AbsoluteConstraints(680, 70, 170, 20));

        jLabel10.setFont(new Font("SansSerif", 0, 14)); // NOI18N
        jLabel10.setForeground(new Color(255, 255, 255));
        jLabel10.setText(" Lista de Clientes da Empresa");
        add(jLabel10, new AbsoluteConstraints(870, 120, 250, -1));

        jLabel32.setFont(new Font("SansSerif", 0, 14)); // NOI18N
        jLabel32.setForeground(new Color(255, 255, 255));
        jLabel32.setText("Relação de Contas para Receber");
        add(jLabel32, new AbsoluteConstraints(590, 121, 250, -1));

        jSeparator5.setForeground(new Color(255, 255, 255));
        add(jSeparator5, new AbsoluteConstraints(685, 222, 150, 1));

        jSeparator6.setForeground(new Color(255, 255, 255));
        add(jSeparator6, new AbsoluteConstraints(390, 222, 150, 1));

        jSeparator7.setForeground(new Color(255, 255, 255));
        add(jSeparator7, new AbsoluteConstraints(100, 222, 170, 1));

        jSeparator8.setForeground(new Color(255, 255, 255));
        add(jSeparator8, new AbsoluteConstraints(975, 220, 148, 1));

        jSeparator9.setForeground(new Color(255, 255, 255));
        add(jSeparator9, new AbsoluteConstraints(402, 372, 150, 1));

        jSeparator10.setForeground(new Color(255, 255, 255));
        add(jSeparator10, new AbsoluteConstraints(120, 372, 150, 1));

        jButton9.setBorderPainted(false);
        jButton9.setContentAreaFilled(false);
        jButton9.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton9ActionPerformed(evt);
            }
        });
        add(jButton9, new AbsoluteConstraints(870, 30, 250, 110));

        jButton10.setBorderPainted(false);
        jButton10.setContentAreaFilled(false);
        jButton10.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton10ActionPerformed(evt);
            }
        });
        add(jButton10, new AbsoluteConstraints(590, 30, 250, 110));

        // Plain captions without totals; they stay until somarValores first runs.
        txtContasReceber.setText("Contas a Receber - Últimos 7 Dias");
        add(txtContasReceber, new AbsoluteConstraints(580, 300, 510, 20));

        txtLabelContasPagar.setText("Contas a Pagar - Últimos 7 Dias");
        add(txtLabelContasPagar, new AbsoluteConstraints(30, 450, 510, 20));

        // The icon is loaded from the classpath; getResource returns null when the image is
        // missing, and the ImageIcon constructor then throws NullPointerException while the panel
        // is being built.
        jButton11.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/processo.png"))); // NOI18N
        jButton11.setToolTipText("Atualizar registros de contas a receber");
        jButton11.setBorderPainted(false);
        jButton11.setContentAreaFilled(false);
        jButton11.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton11ActionPerformed(evt);
            }
        });
        // The 20 by 20 refresh buttons sit at the right end of each caption: jButton11 beside the
        // receivables caption, jButton12 beside the payables caption at x 540, y 449.
        add(jButton11, new AbsoluteConstraints(1100, 300, 20, 20));

        jButton12.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/processo.png"))); // NOI18N
        jButton12.setToolTipText("Atualizar registros de contas a pagar");
        jButton12.setBorderPainted(false);
        jButton12.setContentAreaFilled(false);
        jButton12.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton12ActionPerformed(evt);
            }
        });
        add(jButton12, new AbsoluteConstraints(540, 449, 20, 20));

        jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel1.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/util/fundo-botoes.png"))); // NOI18N
        // Added last, the background label is lowest in the z-order, because Swing paints children
        // from the highest index down; every tile and label added earlier is drawn on top of it.
        add(jLabel1, new AbsoluteConstraints(10, 10, 1130, 600));
    }

    /**
     * Opens the pre-sale window through the main form singleton, then asks that form for focus.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {
           FormPrincipal.getInstancia().abrirJanelaPreVenda();   
           FormPrincipal.getInstancia().requestFocus();
    }

    /**
     * The dialog singleton is fetched first and shown through ChamarDialog only when
     * getVendaVisualizarRegistroVenda is true; false is passed as the second argument here, while
     * the cash and chart tiles pass true.
     */
    private void jButton2ActionPerformed(ActionEvent evt) {
        JDialog janela = FormVendasRealizadas.getInstancia();
        if(FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getVendaVisualizarRegistroVenda()){
          ChamarDialog.chamar(janela, false);       
           FormPrincipal.getInstancia().requestFocus();
        }else {
           MensagemUtil.mensagemUsuarioAutenticadoSemPermissao();
        }
        
    }

    /**
     * Gated by getTelasContasReceber; the denial text comes from MensagemUtil's shared
     * no-permission message rather than from this class.
     */
    private void jButton10ActionPerformed(ActionEvent evt) {
        if (FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getTelasContasReceber()) {
            FormPrincipal.getInstancia().abrirJanelaContasReceber();
            FormPrincipal.getInstancia().requestFocus();
        } else {
            MensagemUtil.mensagemUsuarioAutenticadoSemPermissao();
        }
    }

    /**
     * Same pattern for the clients screen, gated by getTelasCliente.
     */
    private void jButton9ActionPerformed(ActionEvent evt) {
        if (FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getTelasCliente()) {
            FormPrincipal.getInstancia().chamarClientes();
            FormPrincipal.getInstancia().requestFocus();
        } else {
            MensagemUtil.mensagemUsuarioAutenticadoSemPermissao();
        }
    }

    /**
     * Here the dialog singleton is fetched only after getCaixaVisualizarCaixa passes, and
     * ChamarDialog is called with true.
     */
    private void jButton3ActionPerformed(ActionEvent evt) {
        if(FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getCaixaVisualizarCaixa()){
           JDialog janela = FormGerenciadorCaixa.getInstancia();
          ChamarDialog.chamar(janela, true);   
           FormPrincipal.getInstancia().requestFocus();
        }else {
           MensagemUtil.mensagemUsuarioAutenticadoSemPermissao();
        }
    }

    /**
     * Shows the FormNotaFiscalSaida singleton through ChamarDialog with false, then refocuses the
     * main form.
     */
    private void jButton4ActionPerformed(ActionEvent evt) {
     // Ação 4  Nota Fiscal
            JDialog janela = FormNotaFiscalSaida.getInstancia();
            ChamarDialog.chamar(janela, false);
            FormPrincipal.getInstancia().requestFocus();

        
    }

    /**
     * Delegates to abrirJanelaContasPagar on the main form singleton.
     */
    private void jButton5ActionPerformed(ActionEvent evt) {
        FormPrincipal.getInstancia().abrirJanelaContasPagar();
        FormPrincipal.getInstancia().requestFocus();
    }

    /**
     * Gated by getVendaAcessarPdv and calls chamarPontoDeVenda, while the Space key checks
     * getVendaVender and calls abrirPdv, so the two routes depend on different flags and methods.
     */
    private void jButton6ActionPerformed(ActionEvent evt) {
        if(FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getVendaAcessarPdv()){
           FormPrincipal.getInstancia().chamarPontoDeVenda();  
           FormPrincipal.getInstancia().requestFocus();
        }else {
           MensagemUtil.mensagemUsuarioAutenticadoSemPermissao();
        }
        
    }

    /**
     * Shows the sales chart dialog singleton with ChamarDialog's flag set to true.
     */
    private void jButton7ActionPerformed(ActionEvent evt) {
       JDialog janela = FormGraficoVendas.getInstancia();
       ChamarDialog.chamar(janela, true);
       FormPrincipal.getInstancia().requestFocus();
    }

    /**
     * Launches an executable at a fixed Windows path through AbrirArquivos, so this tile works
     * only on machines that have the support tool at exactly that location.
     */
    private void jButton8ActionPerformed(ActionEvent evt) {
        AbrirArquivos arquivos = new AbrirArquivos();
        arquivos.abrirArquivo("C:\\opt\\softjava\\Suporte.exe");
        FormPrincipal.getInstancia().requestFocus();
    }

    /**
     * Reloads only the receivables list from a new repository, then recomputes both totals; the
     * payables total is recomputed from rows already in tableModelPagar, so its value stays the
     * same.
     */
    private void jButton11ActionPerformed(ActionEvent evt) {
        
         DashboardRepository dashboardRepository = new DashboardRepository(); 
         tableModel.setData(dashboardRepository.contaReceberProximo7Dias());
         FormPrincipal.getInstancia().requestFocus();
         somarValores();
    }

    /**
     * Mirror of jButton11 for payables: only tableModelPagar is reloaded before both captions are
     * rewritten.
     */
    private void jButton12ActionPerformed(ActionEvent evt) {
        
         DashboardRepository dashboardRepository = new DashboardRepository(); 
         tableModelPagar.setData(dashboardRepository.contaPagarProximo7Dias());         
         FormPrincipal.getInstancia().requestFocus();
         somarValores();
    }

    private void tbContaPagarKeyPressed(KeyEvent evt) {
        
    }

    /**
     * paintChildren runs after paintComponent, so the gradient drawn here covers the opaque
     * background fill and lies under every child drawn by super.paintChildren.
     */
    @Override
    protected void paintChildren(Graphics graphics) {
        Graphics2D g2 = (Graphics2D) graphics;
        // The hint stays set on this Graphics, so it also smooths the rounded corners and carries
        // into the children drawn afterwards.
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        // Vertical gradient from a near-white at y 0 to a light blue at the panel's current
        // height, rebuilt on every paint so it follows resizing.
        GradientPaint gradiente = new GradientPaint(0, 0, Color.decode("#F6FAFD"), 0,
                getHeight(), Color.decode("#85C1E6"));

        // AlteraCorFundo.alterar receives the default gradient and this panel, and its return
        // value is what gets painted, so it can replace these colors.
        gradiente = AlteraCorFundo.alterar(gradiente, this);
       
        g2.setPaint(gradiente);
        // An arc size of 15 rounds all four corners of the fill.
        g2.fillRoundRect(0, 0, getWidth(), getHeight(), 15, 15);
        // This strip starts 20 pixels from the right edge and is clipped at the panel border,
        // squaring off the right-hand corners: at width 1125 it covers x 1105 to 1125, leaving
        // only the left corners rounded.
        g2.fillRect(getWidth() - 20, 0, getWidth(), getHeight());
        // Children are painted last so they appear over the gradient.
        super.paintChildren(graphics);

    }

    // Variables declaration - do not modify
    private JButton jButton1;
    /**
     * The tile buttons carry no text: jButton1 opens pre-sale, 2 sales records, 3 cash, 4
     * invoices, 5 payables, 6 PDV, 7 the sales chart, 8 support, 9 clients, 10 receivables, and 11
     * and 12 refresh the receivables and payables lists.
     */
    private JButton jButton10;
    private JButton jButton11;
    private JButton jButton12;
    private JButton jButton2;
    private JButton jButton3;
    private JButton jButton4;
    private JButton jButton5;
    private JButton jButton6;
    private JButton jButton7;
    private JButton jButton8;
    private JButton jButton9;
    /**
     * jLabel1 holds the background image that spans the panel behind all tiles.
     */
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel15;
    private JLabel jLabel16;
    private JLabel jLabel17;
    private JLabel jLabel18;
    private JLabel jLabel19;
    private JLabel jLabel20;
    private JLabel jLabel21;
    private JLabel jLabel22;
    private JLabel jLabel23;
    private JLabel jLabel24;
    private JLabel jLabel25;
    private JLabel jLabel26;
    private JLabel jLabel27;
    private JLabel jLabel28;
    private JLabel jLabel29;
    private JLabel jLabel3;
    private JLabel jLabel30;
    private JLabel jLabel31;
    private JLabel jLabel32;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JSeparator jSeparator1;
    private JSeparator jSeparator10;
    private JSeparator jSeparator2;
    private JSeparator jSeparator3;
    private JSeparator jSeparator4;
    private JSeparator jSeparator5;
    private JSeparator jSeparator6;
    private JSeparator jSeparator7;
    private JSeparator jSeparator8;
    private JSeparator jSeparator9;
    /**
     * panelGrafico4 wraps the payables table and panelGrafico5 the receivables table, each inside
     * a bordered scroll pane.
     */
    private JPanel panelGrafico4;
    private JPanel panelGrafico5;
    private JTable tbContaPagar;
    private JTable tbContasReceber;
    /**
     * These two labels carry the captions with the computed totals; somarValores overwrites their
     * initial plain text with HTML.
     */
    private JLabel txtContasReceber;
    private JLabel txtLabelContasPagar;
    // End of variables declaration
}
